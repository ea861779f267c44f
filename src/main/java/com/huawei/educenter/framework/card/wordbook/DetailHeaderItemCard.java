/*
 * Shows the headword of an English dictionary entry with an icon that toggles whether the word is
 * in the English vocabulary book. bindData keeps the context and a DetailHeaderCardData built from
 * the bound data, and draws the icon from its in-book flag. A debounced tap calls onAddIconClick,
 * which sends an add or delete request through RequestSender. On a successful response the
 * callback flips the stored flag, redraws the icon, shows a toast, reports through
 * WordBookReporter and tells VocabularyBookManager of the change. A failed response leaves the
 * flag and the icon as they were.
 */
package com.huawei.educenter.framework.card.wordbook;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.huawei.appgallery.serverreqkit.api.bean.RequestBean;
import com.huawei.appgallery.serverreqkit.api.bean.ResponseBean;
import com.huawei.appgallery.serverreqkit.api.listener.IServerCallBack;
import com.huawei.educenter.AppLog;
import com.huawei.educenter.BaseCard;
import com.huawei.educenter.ClickDebouncer;
import com.huawei.educenter.CollectionUtils;
import com.huawei.educenter.TextLimitUtils;
import com.huawei.educenter.ToastHelper;
import com.huawei.educenter.ToastUtils2;
import com.huawei.educenter.RequestSender;
import com.huawei.educenter.WordBookReporter;
import com.huawei.educenter.VocabularyBookManager;
import com.huawei.educenter.framework.card.wordbook.carddata.DetailHeaderCardData;
import com.huawei.educenter.framework.quickcard.action.AudioPlayFormatAction;
import com.huawei.educenter.service.learn.eng.request.AddToEnglishVocabularyBookRequest;
import com.huawei.educenter.service.learn.eng.request.DeleteFromEnglishVocabularyBookRequest;
import com.huawei.educenter.wear.R;
import com.huawei.educenter.wear.aidl.bean.EnglishVocabularyBookItem;
import com.huawei.flexiblelayout.data.FLDataGroup;
import com.huawei.uikit.hwimageview.widget.HwImageView;
import com.huawei.uikit.hwtextview.widget.HwTextView;

import java.util.ArrayList;
import java.util.List;

/**
 * 词条卡片
 */
public class DetailHeaderItemCard extends BaseCard<DetailHeaderCardData> {

    public static final String TAG = DetailHeaderItemCard.class.getSimpleName();

    private HwTextView wordView;

    /**
     * Its drawable mirrors the in-book flag, and updateAddIcon is the only place that changes it.
     */
    private HwImageView addIcon;

    private DetailHeaderCardData cardData;

    /**
     * Set in bindData and read by the server callbacks for strings, toasts and icon drawables.
     */
    private Context context;

    private void updateAddIcon(Context context, boolean isInVocabularyBook) {
        if (isInVocabularyBook) {
            addIcon.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_added));
        } else {
            addIcon.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_unadded));
        }
    }

    private void addToVocabulary(DetailHeaderCardData data) {
        // Skips the request for a word already marked as in the book; the delete path has the
        // matching guard.
        if (data.isInVocabularyBook()) {
            return;
        }
        RequestSender.send(buildAddRequest(data), new IServerCallBack() {
            @Override
            public void prePostResult(RequestBean requestBean, ResponseBean responseBean) {

            }

            @Override
            public void notifyResult(RequestBean requestBean, ResponseBean responseBean) {
                // Success needs both a zero response code and a zero return code, and a null
                // response counts as failure.
                if (responseBean == null || responseBean.getResponseCode() != 0 || responseBean.getRtnCode() != 0) {
                    // This one return code gets its own dictionary-specific toast and is reported
                    // with status 2, then the method returns before the generic failure toast.
                    if (responseBean != null && responseBean.getRtnCode() == 1210061313) {
                        String dic_error = context.getString(R.string.dic_added_english_dictionary_fail);
                        ToastHelper.showToast(dic_error, Toast.LENGTH_SHORT);
                        WordBookReporter.reportAdd(data.getWord(), 2, 2);
                        return;
                    }
                    AppLog.debug2(TAG, "addEnglishVocabulary url error!");
                    ToastUtils2.showToast(context, context.getString(R.string.words_add_fail));
                    return;
                }
                // The local flag is set only after the server confirms, so a failed request never
                // switches the icon to added.
                data.setInVocabularyBook(true);
                updateAddIcon(context, data.isInVocabularyBook());
                WordBookReporter.reportAdd(data.getWord(), 2, 1);
                String words = context.getString(R.string.words_collection_success);
                ToastUtils2.showToast(context, words);
                // The success text is also played through the audio action.
                new AudioPlayFormatAction().playAudio(words);
                // Passes true for an addition; the removal path passes false.
                VocabularyBookManager.getInstance().notifyCollectChanged(true);
            }
        });
    }

    private void removeFromVocabulary(DetailHeaderCardData data) {
        if (!data.isInVocabularyBook()) {
            return;
        }
        DeleteFromEnglishVocabularyBookRequest request = new DeleteFromEnglishVocabularyBookRequest();
        List<String> words = new ArrayList<>();
        words.add(data.getWord());
        // The delete request takes a list, which here holds only the current word.
        request.setStrings(words);
        RequestSender.send(request, new IServerCallBack() {
            @Override
            public void prePostResult(RequestBean requestBean, ResponseBean responseBean) {

            }

            @Override
            public void notifyResult(RequestBean requestBean, ResponseBean responseBean) {
                if (responseBean == null || responseBean.getResponseCode() != 0 || responseBean.getRtnCode() != 0) {
                    // Failures are reported with 2 and successes with 1 in the same argument
                    // position.
                    WordBookReporter.reportRemove(2, 2);
                    AppLog.debug2(TAG, "removeEnglishVocabulary url error!");
                    ToastUtils2.showToast(context, context.getString(R.string.words_remove_fail));
                    return;
                }
                data.setInVocabularyBook(false);
                updateAddIcon(context, data.isInVocabularyBook());
                WordBookReporter.reportRemove(1, 2);
                ToastUtils2.showToast(context, context.getString(R.string.words_remove_succ));
                VocabularyBookManager.getInstance().notifyCollectChanged(false);
            }
        });
    }

    private void onAddIconClick(View v) {
        // The current flag picks the action, so each tap toggles. This relies on bindData having
        // set cardData.
        if (cardData.isInVocabularyBook()) {
            removeFromVocabulary(cardData);
        } else {
            addToVocabulary(cardData);
        }
    }

    /**
     * 生成添加单词到单词本的请求
     *
     * @param data DetailHeaderCardData
     * @return AddToEnglishVocabularyBookRequest
     */
    private AddToEnglishVocabularyBookRequest buildAddRequest(DetailHeaderCardData data) {
        AddToEnglishVocabularyBookRequest request = new AddToEnglishVocabularyBookRequest();
        EnglishVocabularyBookItem bookItem = new EnglishVocabularyBookItem();

        // Meanings are set only when present, so an entry without meanings is sent without them.
        if (!CollectionUtils.isListEmpty(data.getMeanings())) {
            // 增加meanings字节截取
            bookItem.setMeanings(TextLimitUtils.limitListByBytes(data.getMeanings()));
        }
        bookItem.setWord(data.getWord());
        bookItem.setUkPhonetic(data.getUkPhonetic());
        bookItem.setUsPhonetic(data.getUsPhonetic());
        request.setWord(bookItem);
        return request;
    }

    @Override
    public View createView(com.huawei.flexiblelayout.FLContext context, ViewGroup parent) {
        View contentView = LayoutInflater.from(context.getContext()).inflate(R.layout.detail_header_item_card, parent, false);
        wordView = contentView.findViewById(R.id.word);
        addIcon = contentView.findViewById(R.id.iv_add);
        // The listener is attached once here and acts on whatever data bindData last stored.
        addIcon.setOnClickListener(new ClickDebouncer(v -> onAddIconClick(v)));
        return contentView;
    }

    @Override
    public void bindData(com.huawei.flexiblelayout.FLContext context, FLDataGroup data,
            DetailHeaderCardData cardData) {
        this.context = context.getContext();
        // The tap handlers read and update the in-book flag through this object.
        this.cardData = new DetailHeaderCardData(cardData);
        wordView.setText(cardData.getWord());
        updateAddIcon(context.getContext(), this.cardData.isInVocabularyBook());
    }

}
