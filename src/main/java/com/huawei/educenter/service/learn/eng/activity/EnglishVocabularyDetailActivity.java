/*
 * Full-screen pager that shows one EnglishVocabularyDetailFragment per word from the "DATA" list.
 * It opens on the "pos" index without animation. Before showing anything, it stops any running
 * course playback and makes the window background transparent. Each fragment gets its own word,
 * its index, the list size and the "source" value, which defaults to 1 when the extra is absent.
 */
package com.huawei.educenter.service.learn.eng.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.view.Window;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import com.huawei.appgallery.foundation.ui.framework.activity.BaseActivity;
import com.huawei.educenter.BundleHelper;
import com.huawei.educenter.CoursePlaybackManager;
import com.huawei.educenter.service.learn.eng.fragment.EnglishVocabularyDetailFragment;
import com.huawei.educenter.wear.R;
import com.huawei.educenter.wear.aidl.bean.EnglishDicBean;
import com.huawei.secure.android.common.intent.SafeIntent;

import java.util.List;

public class EnglishVocabularyDetailActivity extends BaseActivity {
    private List<EnglishDicBean> wordList;
    private int source;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_english_vocavulary_detail);
        getWindow().getDecorView().setBackgroundColor(Color.TRANSPARENT);
        CoursePlaybackManager.getInstance().stopPlayback();

        SafeIntent safeIntent = new SafeIntent(getIntent());
        BundleHelper bundleHelper = new BundleHelper(safeIntent.getExtras());
        wordList = bundleHelper.getParcelableList("DATA");
        // Must be read before the adapter exists, because createFragment copies this field into
        // every fragment's arguments.
        source = bundleHelper.getIntOrDefault("source", 1);

        ViewPager2 viewPager = findViewById(R.id.hwviewpager);
        DetailPagerAdapter adapter = new DetailPagerAdapter(this, wordList);
        viewPager.setAdapter(adapter);

        position = bundleHelper.getInt("pos");
        // Passing false jumps straight to the tapped word instead of scrolling through the earlier
        // pages.
        viewPager.setCurrentItem(position, false);
        adapter.notifyDataSetChanged();
    }

    private int position;

    public class DetailPagerAdapter extends FragmentStateAdapter {
        /**
         * Holds the same list reference as the activity, so the page count follows that list.
         */
        private final List<EnglishDicBean> beans;

        public DetailPagerAdapter(FragmentActivity fm, List<EnglishDicBean> wordList) {
            super(fm);
            beans = wordList;
        }

        @Override
        public int getItemCount() {
            return beans == null ? 0 : beans.size();
        }

        @Override
        public Fragment createFragment(int position) {
            // Each page gets its own bean plus its index and the total count, for example pos 2
            // and size 10. It also gets the activity's source.
            Fragment instantiate = new EnglishVocabularyDetailFragment();
            EnglishDicBean bean = beans.get(position);
            Bundle bundle = new Bundle();
            bundle.putParcelable("DATA", bean);
            bundle.putInt("pos", position);
            bundle.putInt("size", beans.size());
            bundle.putInt("source", source);
            instantiate.setArguments(bundle);
            return instantiate;
        }
    }
}
