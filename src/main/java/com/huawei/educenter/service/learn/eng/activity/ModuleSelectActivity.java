/*
 * Lists the word books for one grade and opens the vocabulary screen for the book the user taps.
 * The grade id and name come from a "PhaseSelect" preference store, or from GradeSelectActivity
 * through onActivityResult. onResume first checks the network, then either loads books for the
 * known grade or opens the grade picker. loadWordBooks sends a WordBookRequest; its callback
 * creates the adapter once and then swaps in each new list. Failures bring in error or retry
 * layouts inflated from stubs and play a sound, and a "word_data_change" event on LiveEventBus
 * reloads the list.
 */
package com.huawei.educenter.service.learn.eng.activity;

import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.imageview.ShapeableImageView;
import com.huawei.appgallery.foundation.ui.framework.activity.BaseActivity;
import com.huawei.appgallery.serverreqkit.api.bean.RequestBean;
import com.huawei.appgallery.serverreqkit.api.bean.ResponseBean;
import com.huawei.appgallery.serverreqkit.api.listener.IServerCallBack;
import com.huawei.educenter.AnalyticsReporter;
import com.huawei.educenter.AppContextHolder2;
import com.huawei.educenter.AppLogger;
import androidx.lifecycle.Observer;
import com.huawei.educenter.ImageRequest;
import com.huawei.educenter.LiveEventBus;
import com.huawei.educenter.NetworkUtil2;
import com.huawei.educenter.PreferencesHolderBase;
import com.huawei.educenter.RemoteServiceClient;
import com.huawei.educenter.RequestSender;
import com.huawei.educenter.ResultListener;
import com.huawei.educenter.SettingsLauncher;
import com.huawei.educenter.ToastUtils2;
import com.huawei.educenter.service.learn.eng.bean.CategoryLocalized;
import com.huawei.educenter.service.learn.eng.request.WordBookRequest;
import com.huawei.educenter.service.learn.eng.response.WordBookRespone;
import com.huawei.educenter.wear.R;
import com.huawei.educenter.wear.aidl.bean.EnglishDicBean;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * Word book selection activity.
 */
public class ModuleSelectActivity extends BaseActivity {

    private static final String TAG = "ModuleSelectActivity";

    /**
     * onActivityResult matches this code to recognise the reply from the grade picker started in
     * startGradeSelectActivity.
     */
    private static final int GRADE_SELECT_REQUEST_CODE = 1001;

    /**
     * Null until the first showNoNetworkView inflates errorLayoutStub, so onResume and
     * onRetryNetwork must not touch it before then unless they check for null.
     */
    private View errorView;

    private ViewStub errorLayoutStub;

    private RecyclerView moduleList;

    private ProgressBar progressBar;

    private TextView gradeTitle;

    /**
     * Loaded from storage in onCreate and replaced by the picker's reply. Null or empty means no
     * grade, so onResume opens the picker instead of loading.
     */
    private String gradeId;

    private String gradeName;

    /**
     * Null until the first successful load. onResume treats a non-null adapter as "list already
     * shown" and skips reloading.
     */
    private WordBookAdapter adapter;

    /**
     * Inflated from failLayoutStub on the first request error; null before that, hence the null
     * check in onResume.
     */
    private View failView;

    private ViewStub failLayoutStub;

    /**
     * Holds the keys "SelectGrade" and "SelectGradeName", read in onCreate and written in
     * onActivityResult, so the chosen grade survives a restart.
     */
    PreferencesHolderBase storage;

    /**
     * Registered with this activity as lifecycle owner in onCreate. It reloads the list only when
     * a grade is already known, and ignores the event data.
     */
    private final Observer<EnglishDicBean> wordDataObserver =
        new Observer<EnglishDicBean>() {
            @Override
            public void onChanged(EnglishDicBean englishDicBean) {
                if (!TextUtils.isEmpty(gradeId)) {
                    showGradeName();
                    loadWordBooks();
                }
            }
        };

    /**
     * Caches the background image, the name text and the status badge of one row, so binding does
     * no view lookups.
     */
    public static class SceneViewHolder extends RecyclerView.ViewHolder {

        private final View root;

        private final ShapeableImageView sceneImage;

        private final TextView sceneName;

        private final TextView statusView;

        public SceneViewHolder(View view) {
            super(view);
            root = view;
            sceneImage = view.findViewById(R.id.iv_scene_bg);
            sceneName = view.findViewById(R.id.tv_scene_name);
            statusView = view.findViewById(R.id.status);
        }
    }

    /**
     * Shows one row per word book; tapping a row opens EnglishVocabularyActivity with that book's
     * corpus.
     */
    public static class WordBookAdapter extends RecyclerView.Adapter<SceneViewHolder> {

        private final Context context;

        /**
         * Kept as passed to setBooks; null counts as zero rows until the first load.
         */
        private List<WordBookRespone.WordBook> books;

        public WordBookAdapter(final Context context) {
            this.context = context;
        }

        @Override
        public int getItemCount() {
            return books == null ? 0 : books.size();
        }

        @Override
        public SceneViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // With no parent passed, the layout_ attributes on the item layout's root are not
            // applied, and RecyclerView gives the row default params from its layout manager.
            View itemView = LayoutInflater.from(context)
                .inflate(R.layout.item_english_vocabulary_scene,
                    null);

            return new SceneViewHolder(itemView);
        }

        /**
         * Does nothing while offline, apart from the toast from checkNetworkAvailable. Otherwise
         * it reports the category name with type "2" and starts the vocabulary screen with the
         * book's corpus under "DATA".
         */
        private void onBookClicked(final CategoryLocalized categoryLocalized,
            final WordBookRespone.WordBook book, final View view) {
            if (!checkNetworkAvailable()) {
                return;
            }
            LinkedHashMap<String, String> reportMap = new LinkedHashMap<>();
            reportMap.put("categoryName", categoryLocalized.getName());
            reportMap.put("categoryType",
                String.valueOf(2));
            AnalyticsReporter.report("11151202", reportMap);
            Intent wordIntent = new Intent();
            Bundle date = new Bundle();
            // The raw cast requires getCorpus() to return an ArrayList whose items are Parcelable;
            // any other List type throws ClassCastException.
            date.putParcelableArrayList("DATA", (ArrayList) book.getCorpus());
            wordIntent.putExtras(date);
            wordIntent.setClass(context, EnglishVocabularyActivity.class);
            context.startActivity(wordIntent);
        }

        @Override
        public void onBindViewHolder(SceneViewHolder sceneViewHolder, int position) {
            final WordBookRespone.WordBook book = books.get(position);
            final CategoryLocalized categoryLocalized = book.getLocalizedName();
            // A category named "Animals" with 40 words shows as "Animals ( 40 )".
            sceneViewHolder.sceneName.setText(String.format("%1s ( %1d )", categoryLocalized.getName(),
                book.getTotalWordBookNum()));
            // The badge shows once the learned count reaches the total, so 40 of 40 shows it and
            // so does 0 of 0, while 12 of 40 hides it. Both branches set visibility because
            // recycled rows keep the state from their last binding.
            if (book.getLearnedWordBookNum() >= book.getTotalWordBookNum()) {
                sceneViewHolder.statusView.setVisibility(View.VISIBLE);
            } else {
                sceneViewHolder.statusView.setVisibility(View.GONE);
            }
            final ImageRequest imageRequest = new ImageRequest.Builder()
                .setImageView(sceneViewHolder.sceneImage)
                .setErrorResId(R.drawable.placeholder_base_banner)
                .build();
            // The loader is looked up on every bind. A failed image load falls back to the
            // placeholder_base_banner drawable set in the request.
            final ResultListener imageLoader = RemoteServiceClient.getConnection()
                .lookup("ImageLoader")
                .create(ResultListener.class);
            imageLoader.onLoaded(categoryLocalized.getImgURL(), imageRequest);
            // The listener is set again on each bind so a recycled row opens the book it now
            // shows, not the one it showed before.
            sceneViewHolder.root.setOnClickListener(view -> onBookClicked(categoryLocalized, book, view));
        }

        public void setBooks(final List<WordBookRespone.WordBook> books) {
            this.books = books;
        }
    }

    private void startGradeSelectActivity() {
        Intent intent = new Intent();
        intent.setClass(this, GradeSelectActivity.class);
        // The reply arrives in onActivityResult under GRADE_SELECT_REQUEST_CODE.
        startActivityForResult(intent, GRADE_SELECT_REQUEST_CODE);
    }

    private void showGradeName() {
        gradeTitle.setText(gradeName);
    }

    /**
     * Click handler of the no-network layout. If the network is still down it does nothing and the
     * error view stays; otherwise it hides the view and reloads when a grade is known.
     */
    private void onRetryNetwork(View view) {
        if (NetworkUtil2.hasActiveNetwork(AppContextHolder2.getInstance().getContext())) {
            errorView.setVisibility(View.GONE);
            if (!TextUtils.isEmpty(gradeId)) {
                showGradeName();
                loadWordBooks();
            }
        }
    }

    private static void openNetworkSettings(View view) {
        SettingsLauncher.open(view.getContext());
    }

    /**
     * Opens the grade picker only when online; offline, the toast from checkNetworkAvailable is
     * the only effect.
     */
    private void onGradeTitleClick(View view) {
        if (!checkNetworkAvailable()) {
            return;
        }
        startGradeSelectActivity();
    }

    /**
     * Shows the spinner and hides the retry layout. The callback in loadWordBooks hides the
     * spinner again, or shows this layout again on another failure.
     */
    private void onFailRetry(View view) {
        AppLogger.info2(TAG, "failLayout");
        progressBar.setVisibility(View.VISIBLE);
        loadWordBooks();
        failView.setVisibility(View.GONE);
    }

    /**
     * Static so the static adapter can call it too. Offline, it shows the out_of_net toast and
     * returns false.
     */
    private static boolean checkNetworkAvailable() {
        if (!NetworkUtil2.hasActiveNetwork(AppContextHolder2.getInstance().getContext())) {
            ToastUtils2.showToast(AppContextHolder2.getInstance().getContext(),
                AppContextHolder2.getInstance().getContext().getApplicationContext()
                .getText(R.string.out_of_net));
            return false;
        }
        return true;
    }

    /**
     * Inflates the stub only on the first call and wires the retry and settings clicks once. Every
     * call makes the view visible and plays the no_network sound.
     */
    private void showNoNetworkView() {
        if (errorView == null) {
            errorView = errorLayoutStub.inflate();
            errorView.findViewById(R.id.error_tips_layout).setOnClickListener(this::onRetryNetwork);
            errorView.findViewById(R.id.setting).setOnClickListener(ModuleSelectActivity::openNetworkSettings);
        }
        errorView.setVisibility(View.VISIBLE);
        // MediaPlayer.create returns null when it cannot prepare the sound, so playback is skipped
        // then. A started player releases itself when it completes.
        MediaPlayer player = MediaPlayer.create(AppContextHolder2.getInstance().getContext(), R.raw.no_network);
        if (player != null) {
            player.setOnCompletionListener(MediaPlayer::release);
            player.start();
        }
    }


    /**
     * Plays the request_error sound, then shows the retry layout, inflating it and wiring its
     * click only the first time.
     */
    private void showRequestError() {
        MediaPlayer player = MediaPlayer.create(AppContextHolder2.getInstance().getContext(), R.raw.request_error);
        if (player != null) {
            player.setOnCompletionListener(MediaPlayer::release);
            player.start();
        }
        if (failView == null) {
            failView = failLayoutStub.inflate();
            LinearLayout failRootView = failView.findViewById(R.id.fail_rootview);
            failRootView.setOnClickListener(this::onFailRetry);
        }
        failView.setVisibility(View.VISIBLE);
    }

    /**
     * Requests the books for the current gradeId. The callback always hides the spinner first; an
     * unsuccessful reply or one that is not a WordBookRespone shows the retry layout and leaves
     * the current list unchanged.
     */
    private void loadWordBooks() {
        WordBookRequest request = new WordBookRequest();
        request.setCategoryId(gradeId);
        RequestSender.send(request, new IServerCallBack() {
            @Override
            public void notifyResult(RequestBean requestBean, ResponseBean responseBean) {
                progressBar.setVisibility(View.GONE);
                if (!responseBean.isSuccess() || !(responseBean instanceof WordBookRespone)) {
                    AppLogger.debug2(TAG, "responseBean is not success");
                    showRequestError();
                    return;
                }
                List<WordBookRespone.WordBook> books = ((WordBookRespone) responseBean).getWordBooks();
                // The adapter is created on the first successful reply only; later replies reuse
                // it, and its existence stops onResume from reloading.
                if (adapter == null) {
                    adapter = new WordBookAdapter(ModuleSelectActivity.this);
                    moduleList.setAdapter(adapter);
                }
                adapter.setBooks(books);
                adapter.notifyDataSetChanged();
            }

            @Override
            public void prePostResult(RequestBean requestBean, ResponseBean responseBean) {

            }
        });
    }

    /**
     * Any reply to the grade request that carries extras is stored and loaded, without checking
     * resultCode. With no such reply and no stored grade there is nothing to show, so the activity
     * finishes; backing out of the picker on first launch returns null data with gradeId null,
     * which closes the screen.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == GRADE_SELECT_REQUEST_CODE
            && data != null && data.getExtras() != null) {
            Bundle bundle = data.getExtras();
            gradeId = bundle.getString("SelectGrade");
            gradeName = bundle.getString("SelectGradeName");
            storage.putString("SelectGrade", gradeId);
            storage.putString("SelectGradeName", gradeName);
            showGradeName();
            loadWordBooks();
        } else if (gradeId == null) {
            finish();
        }
    }


    /**
     * Binds views and restores the saved grade only. Network checks and loading wait for onResume,
     * which runs after this.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_module_select);
        progressBar = findViewById(R.id.pb_loading_progress);
        moduleList = findViewById(R.id.modulelist);
        gradeTitle = findViewById(R.id.title_grade);
        failLayoutStub = findViewById(R.id.view_fail_stub);
        errorLayoutStub = findViewById(R.id.error_layout_stub);
        storage = new PreferencesHolderBase("PhaseSelect");
        gradeId = storage.getString("SelectGrade", null);
        gradeName = storage.getString("SelectGradeName", null);

        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(RecyclerView.VERTICAL);
        moduleList.setLayoutManager(manager);
        gradeTitle.setOnClickListener(this::onGradeTitleClick);

        // Observing with this activity as owner ties delivery of the event to its lifecycle.
        LiveEventBus.get("word_data_change", EnglishDicBean.class)
                .observe(this, wordDataObserver);
    }

    /**
     * Hides a leftover retry layout, then shows the no-network layout and stops when offline.
     * Online, it loads only when no adapter exists yet; without a grade it opens the picker
     * instead.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (failView != null) {
            failView.setVisibility(View.GONE);
        }
        if (!NetworkUtil2.hasActiveNetwork(AppContextHolder2.getInstance().getContext())) {
            showNoNetworkView();
            return;
        } else {
            if (errorView != null) {
                errorView.setVisibility(View.GONE);
            }
        }
        if (adapter != null) {
            return;
        }
        if (!TextUtils.isEmpty(gradeId)) {
            showGradeName();
            loadWordBooks();
        } else {
            startGradeSelectActivity();
        }
    }
}
