package com.huawei.educenter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.android.material.imageview.ShapeableImageView;
import com.huawei.educenter.service.learn.eng.bean.CategoryLocalized;
import com.huawei.educenter.service.learn.eng.response.GradeRespone;
import com.huawei.educenter.wear.R;
import com.huawei.uikit.hwviewpager.widget.HwPagerAdapter;

import java.util.List;

/**
 * Pager adapter that shows one page per grade category. Each page is inflated with a name and a
 * background image, both taken from the category's first non-null localized entry. A debounced
 * click passes the page position to the listener, but only while a network is available. Each page
 * view is also its own key object, which is why isViewFromObject compares identity and destroyItem
 * removes the object as a view.
 */
public class CategoryPagerAdapter extends HwPagerAdapter {
    private final List<GradeRespone.Category> categories;
    private final LayoutInflater inflater;
    private final OnCategoryClickListener listener;

    public interface OnCategoryClickListener {
        void onCategoryClick(int i);
    }

    @Override // com.huawei.uikit.hwviewpager.widget.HwPagerAdapter
    public boolean isViewFromObject(View view, Object obj) {
        // Holds because instantiateItem returns the inflated view itself as the page object.
        return view == obj;
    }

    public CategoryPagerAdapter(Context context, List<GradeRespone.Category> list, OnCategoryClickListener onCategoryClickListener) {
        this.categories = list;
        this.listener = onCategoryClickListener;
        this.inflater = LayoutInflater.from(context);
    }

    @Override // com.huawei.uikit.hwviewpager.widget.HwPagerAdapter
    public void destroyItem(ViewGroup viewGroup, int i, Object obj) {
        viewGroup.removeView((View) obj);
    }

    @Override // com.huawei.uikit.hwviewpager.widget.HwPagerAdapter
    public int getCount() {
        // A null category list counts as zero pages.
        return this.categories == null ? 0 : this.categories.size();
    }

    @Override // com.huawei.uikit.hwviewpager.widget.HwPagerAdapter
    public Object instantiateItem(final ViewGroup viewGroup, final int i) {
        // Inflated without attaching, because the view is added to the container explicitly just
        // before it is returned.
        View inflate = this.inflater.inflate(R.layout.gradle_pager_item, viewGroup, false);
        TextView textView = (TextView) inflate.findViewById(R.id.tv_name);
        ShapeableImageView shapeableImageView = (ShapeableImageView) inflate.findViewById(R.id.iv_default_bg);
        List<CategoryLocalized> localizedNames = this.categories.get(i).getLocalizedNames();
        // The image loader is looked up again for every page through the remote service
        // connection.
        ResultListener imageLoader = RemoteServiceClient.getConnection().lookup("ImageLoader").create(ResultListener.class);
        int i2 = 0;
        // Scans the localized names in order and uses only the first non-null one, for both image
        // and text; for example [null, A, B] uses A. An empty list, or one that is all null,
        // leaves the layout's default text and image.
        if (!CollectionUtils.isListEmpty(localizedNames)) {
            while (true) {
                if (i2 >= localizedNames.size()) {
                    break;
                }
                CategoryLocalized categoryLocalized = localizedNames.get(i2);
                if (categoryLocalized != null) {
                    imageLoader.onLoaded(categoryLocalized.getImgURL(), new ImageRequest.Builder().setImageView(shapeableImageView).build());
                    textView.setText(categoryLocalized.getName());
                    break;
                }
                i2++;
            }
        }
        inflate.setOnClickListener(new DebouncedClickListener() {
            @Override // com.huawei.educenter.DebouncedClickListener
            public void onDebouncedClick(View view) {
                // Offline, a toast is shown and the listener is not called.
                if (!NetworkUtil2.hasActiveNetwork(AppContextHolder2.getInstance().getContext())) {
                    ToastUtils2.showToast(AppContextHolder2.getInstance().getContext(), AppContextHolder2.getInstance().getContext().getText(R.string.out_of_net));
                } else if (CategoryPagerAdapter.this.listener != null) {
                    // i is the adapter position captured when the page was created.
                    CategoryPagerAdapter.this.listener.onCategoryClick(i);
                }
            }
        });
        viewGroup.addView(inflate);
        return inflate;
    }
}
