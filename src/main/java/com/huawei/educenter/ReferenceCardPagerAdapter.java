/*
 * Builds one pager page per category. Each page inflates a layout and shows the name and image of
 * the category's zh-CN localization. A debounced click checks the network before reporting the
 * page position to the listener. The page object is the inflated view itself, which
 * instantiateItem adds to the container and destroyItem removes; a null list yields zero pages.
 */
package com.huawei.educenter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.android.material.imageview.ShapeableImageView;
import com.huawei.educenter.service.aienglish.net.response.GetCategoryResponse;
import com.huawei.educenter.wear.R;
import com.huawei.uikit.hwviewpager.widget.HwPagerAdapter;

import java.util.List;

public class ReferenceCardPagerAdapter extends HwPagerAdapter {
    private final List<GetCategoryResponse.CategoryBase> categories;
    private final Context context;
    private final ItemClickListener itemClickListener;
    private final LayoutInflater inflater;

    public ReferenceCardPagerAdapter(Context context, List<GetCategoryResponse.CategoryBase> list, ItemClickListener itemClickListener) {
        this.context = context;
        this.categories = list;
        this.itemClickListener = itemClickListener;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public void destroyItem(ViewGroup container, final int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getCount() {
        return categories == null ? 0 : categories.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {

        // Inflated without attaching, so the view is added to the container explicitly only after
        // binding.
        View itemView = inflater.inflate(R.layout.gradle_pager_item, container, false);
        TextView textViewName = itemView.findViewById(R.id.tv_name);
        ShapeableImageView imageView = itemView.findViewById(R.id.iv_default_bg);

        // With an empty list, the view is returned unbound and is never added to the container.
        if (CollectionUtils.isListEmpty(categories)) {
            return itemView;
        }

        List<GetCategoryResponse.CategoryLocalizedData> localizedDataList = categories.get(position).getLocalizedNames();
        // The image loader is looked up through RemoteServiceClient again for each page.
        ResultListener imageLoader = RemoteServiceClient.getConnection().lookup("ImageLoader").create(ResultListener.class);

        if (!CollectionUtils.isListEmpty(localizedDataList)) {
            // The loop does not stop at the first match: with several zh-CN entries, each one
            // requests an image and the last name wins; with none, the layout's defaults remain.
            for (int i = 0; i < localizedDataList.size(); i++) {
                GetCategoryResponse.CategoryLocalizedData data = localizedDataList.get(i);
                if (data != null && TextUtils.equals(data.getLanguage(), "zh-CN")) {
                    imageLoader.onLoaded(data.getImgId(),
                            new ImageRequest.Builder().setImageView(imageView).build());
                    textViewName.setText(data.getName());
                }
            }
        }

        itemView.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick(View view) {
                // Without a network, a toast is shown and the listener is not called.
                if (!NetworkUtil2.isNetworkAvailable(
                        AppContextHolder2.getInstance().getContext())) {
                    ToastUtils2.showToast(AppContextHolder2.getInstance().getContext(), AppContextHolder2.getInstance().getContext().getText(R.string.out_of_net));
                    return;
                }
                // The listener may be null, in which case the click has no further effect.
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(position);
                }
            }
        });
        container.addView(itemView);
        return itemView;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Holds because instantiateItem returns the view itself as the page object.
        return view == object;
    }

    /**
     * Receives the position of the clicked page.
     */
    public interface ItemClickListener {
        void onItemClick(int position);
    }
}
