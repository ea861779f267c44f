/*
 * Shows a vertical list of English words passed in the "DATA" extra. Each row gets zero to three
 * stars from the word's score. On start the list scrolls to the end of the leading run of scored
 * words. An event-bus observer on "word_data_change" copies new scores and collected flags into
 * matching list entries and redraws the list. Tapping a word, when online, opens
 * EnglishVocabularyDetailActivity with the whole list and the tapped index.
 */
package com.huawei.educenter.service.learn.eng.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.huawei.appgallery.foundation.ui.framework.activity.BaseActivity;
import com.huawei.educenter.AnalyticsReporter;
import com.huawei.educenter.AppContextHolder2;
import com.huawei.educenter.AppLog;
import com.huawei.educenter.BundleHelper;
import androidx.lifecycle.Observer;
import com.huawei.educenter.LiveEventBus;
import com.huawei.educenter.NetworkUtil2;
import com.huawei.educenter.ToastUtils2;
import com.huawei.educenter.wear.R;
import com.huawei.educenter.wear.aidl.bean.EnglishDicBean;
import com.huawei.secure.android.common.intent.SafeIntent;
import com.huawei.uikit.hwrecyclerview.widget.HwRecyclerView;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

public class EnglishVocabularyActivity extends BaseActivity {
    /**
     * Read once in onCreate. The adapter and the observer both read it, and the observer changes
     * its beans in place.
     */
    private List<EnglishDicBean> wordList;
    /**
     * Set on each tap and passed to the detail screen as "pos".
     */
    private int selectedPosition = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_english_vocavulary);

        SafeIntent safeIntent = new SafeIntent(getIntent());
        wordList = new BundleHelper(safeIntent.getExtras()).getParcelableList("DATA");

        HwRecyclerView recyclerView = findViewById(R.id.listview);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setAdapter(adapter);

        // learnedCount ends as the index of the last word in the leading run of positive scores.
        // Scores "5","3","0","9" give 1, and the loop stops at index 2. A first score of 0, an
        // empty score or an unparseable score leaves it at 0.
        int learnedCount = 0;
        for (int i = 0; i < wordList.size(); i++) {
            EnglishDicBean wordBean = wordList.get(i);
            float score = 0f;
            try {
                if (wordBean != null && !TextUtils.isEmpty(wordBean.getScore())) {
                    score = Float.parseFloat(wordBean.getScore());
                }
            } catch (NumberFormatException e) {
                AppLog.debug2("EnglishVocabularyActivity", "num parse exception" + wordBean.getScore());
            }

            if (score > 0) {
                learnedCount = i;
            } else {
                break;
            }
        }
        if (recyclerView.getLayoutManager() != null) {
            recyclerView.getLayoutManager().scrollToPosition(learnedCount);
        }

        // observeForever is not tied to the lifecycle, so onDestroy must remove this observer.
        // Without that, the activity would keep receiving events after it is gone.
        LiveEventBus.get("word_data_change", EnglishDicBean.class)
            .observeForever(dataChangeListener);
    }

    @Override
    protected void onDestroy() {
        LiveEventBus.get("word_data_change", EnglishDicBean.class)
            .removeObserver(dataChangeListener);
        super.onDestroy();
    }

    public class WordViewHolder extends RecyclerView.ViewHolder {
        TextView wordView;

        ImageView firstStar;

        ImageView secondStar;

        ImageView thirdStar;

        public WordViewHolder(View itemView) {
            super(itemView);
            wordView = itemView.findViewById(R.id.word);
            firstStar = itemView.findViewById(R.id.first_star);
            secondStar = itemView.findViewById(R.id.second_star);
            thirdStar = itemView.findViewById(R.id.third_star);
        }
    }

    /**
     * 当前页面数据更新
     */
    private final Observer<EnglishDicBean> dataChangeListener = new Observer<EnglishDicBean>() {
        @Override
        public void onChanged(EnglishDicBean englishDicBean) {
            // Matches by word text, so duplicate entries of the same word are all updated. Then
            // the whole list is redrawn.
            for (EnglishDicBean bean : wordList) {
                if (!TextUtils.isEmpty(bean.getWord()) && bean.getWord().equals(englishDicBean.getWord())) {
                    bean.setScore(englishDicBean.getScore());
                    bean.setCollected(englishDicBean.isCollected());
                }
            }
            adapter.notifyDataSetChanged();
        }
    };

    // RecyclerView.Adapter基类
    RecyclerView.Adapter adapter
        = new RecyclerView.Adapter<WordViewHolder>() {
        @Override
        public int getItemCount() {
            return wordList == null ? 0 : wordList.size();
        }

        @Override
        public void onBindViewHolder(WordViewHolder holder, final int position) {
            EnglishDicBean word = wordList.get(position);

            // %1s and %2s are minimum widths, not argument indexes. Position 0 with "apple" shows
            // "1.apple", and with "I" it shows "1. I" because one-character words are padded.
            holder.wordView.setText(String.format("%1s.%2s", position + 1, word.getWord()));

            double score = 0;
            try {
                if (!TextUtils.isEmpty(word.getScore())) {
                    score = Double.parseDouble(word.getScore());
                }
            } catch (NumberFormatException e) {
                AppLog.debug2("EnglishVocabularyActivity", "num parse exception" + word.getScore());
            }

            // Star tiers: a score of 0 or less shows no stars. Below 40000 one star is lit. From
            // 40000 to below 80000 two are lit, so 50000 lights two and leaves the third gray. At
            // 80000 or more all three are lit.
            if (score <= 0) {
                holder.firstStar.setVisibility(View.GONE);
                holder.secondStar.setVisibility(View.GONE);
                holder.thirdStar.setVisibility(View.GONE);
            } else {
                if (score < 40000) {
                    holder.firstStar.setVisibility(View.VISIBLE);
                    holder.secondStar.setVisibility(View.VISIBLE);
                    holder.thirdStar.setVisibility(View.VISIBLE);

                    holder.firstStar.setImageResource(R.drawable.ic_report_star_light);
                    holder.secondStar.setImageResource(R.drawable.ic_report_star_gray);
                    holder.thirdStar.setImageResource(R.drawable.ic_report_star_gray);
                } else {
                    holder.firstStar.setVisibility(View.VISIBLE);
                    holder.secondStar.setVisibility(View.VISIBLE);
                    holder.thirdStar.setVisibility(View.VISIBLE);

                    holder.firstStar.setImageResource(R.drawable.ic_report_star_light);
                    holder.secondStar.setImageResource(R.drawable.ic_report_star_light);
                    if (score < 80000) {
                        holder.thirdStar.setImageResource(R.drawable.ic_report_star_gray);
                    } else {
                        holder.thirdStar.setImageResource(R.drawable.ic_report_star_light);
                    }
                }
            }

            // The listener captures the position bound at this time, and it is replaced on every
            // rebind.
            holder.wordView.setOnClickListener(view -> onItemClick(position, view));
        }

        @Override
        public WordViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(EnglishVocabularyActivity.this)
                .inflate(R.layout.item_english_vocabulary, parent, false);
            return new WordViewHolder(view);
        }

        // When offline, shows a toast and stays on this screen without recording the tap.
        private void onItemClick(final int position, View view) {
            // 检查网络状态
            if (!NetworkUtil2.isNetworkAvailable(AppContextHolder2.getInstance().getContext())) {
                ToastUtils2.showToast(AppContextHolder2.getInstance().getContext(),
                        AppContextHolder2.getInstance().getContext().getText(R.string.out_of_net));
                return;
            }

            selectedPosition = position;

            LinkedHashMap<String, String> map = new LinkedHashMap<>();
            map.put("word", wordList.get(position).getWord());
            AnalyticsReporter.report("11151205", map);

            Intent intent = new Intent();
            intent.setClass(EnglishVocabularyActivity.this, EnglishVocabularyDetailActivity.class);
            Bundle bundle = new Bundle();
            // The cast needs wordList to be an ArrayList at runtime.
            bundle.putParcelableArrayList("DATA", (ArrayList<? extends Parcelable>) wordList);
            bundle.putInt("pos", selectedPosition);
            intent.putExtras(bundle);

            startActivity(intent);
        }
    };

    @Override
    protected void onResume() {
        super.onResume();
    }
}
