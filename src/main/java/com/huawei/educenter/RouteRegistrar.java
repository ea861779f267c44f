/*
 * Maps string route names to screen classes in ActivityRegistry, and card ids to click handlers in
 * CardEventHelper. Both methods only register, so they have to run before any navigation or card
 * click looks a name up. Each key appears once in this file.
 */
package com.huawei.educenter;

import com.huawei.educenter.framework.view.CourseListActivity;
import com.huawei.educenter.framework.view.EduEmptyFragment;
import com.huawei.educenter.framework.view.EduListFragment;
import com.huawei.educenter.framework.view.RefreshCourseListActivity;
import com.huawei.educenter.framework.view.VocabularyDetailActivity;
import com.huawei.educenter.service.aienglish.freedialogue.activity.FreeDialogueMainActivity;
import com.huawei.educenter.service.aienglish.freedialogue.fragment.FreeDialogueExceptionFragment;
import com.huawei.educenter.service.aienglish.freedialogue.fragment.FreeDialogueFinishFragment;
import com.huawei.educenter.service.aienglish.freedialogue.fragment.FreeDialogueGuidFragment;
import com.huawei.educenter.service.aienglish.freedialogue.fragment.FreeDialogueMainFragment;
import com.huawei.educenter.service.aienglish.freedialogue.fragment.FreeDialogueOpeningIntroductionFragment;
import com.huawei.educenter.service.aienglish.freedialogue.fragment.FreeDialogueTopicSelectFragment;
import com.huawei.educenter.service.aienglish.freedialogue.fragment.FreeDialogueUserSpeakFragment;
import com.huawei.educenter.service.aienglish.scenario.fragment.AIEnTrainFragment;
import com.huawei.educenter.service.aienglish.scenario.fragment.VoiceReportFragment;
import com.huawei.educenter.service.aienglish.scenario.phase.GradleCategoryListActivity;
import com.huawei.educenter.service.aienglish.scenario.phase.StudySceneListActivity;
import com.huawei.educenter.service.audio.VolumeSettingActivity;
import com.huawei.educenter.service.learn.chinese.activity.PhotoIdentifyActivity;
import com.huawei.educenter.service.learn.chinese.fragment.PhotoIdentifyFragment;
import com.huawei.educenter.service.learn.eng.activity.GradeSelectActivity;
import com.huawei.educenter.service.learn.eng.activity.ModuleSelectActivity;
import com.huawei.educenter.service.protocol.ProtocolContentActivity;
import com.huawei.educenter.service.protocol.ProtocolQrCodeActivity;

public class RouteRegistrar {

    /**
     * Activity classes go through registerActivity and Fragment classes through registerFragment.
     * Other code looks screens up by these exact strings, so renaming a key breaks every lookup of
     * it.
     */
    public static void registerRoutes() {
        ActivityRegistry.registerActivity("edu.center.main.activity", EduCenterMainActivity.class);
        ActivityRegistry.registerActivity("appdetail.activity", CourseListActivity.class);
        ActivityRegistry.registerActivity("vocabulary.detail.activity", VocabularyDetailActivity.class);
        ActivityRegistry.registerActivity("vocabulary.identify.activity", PhotoIdentifyActivity.class);
        ActivityRegistry.registerActivity("edu.refresh.activity", RefreshCourseListActivity.class);
        // "gradlecategory.activity" and "gradlecategoryv2.activity" are separate keys for separate
        // classes, and the scene-list pair below follows the same pattern. Changing one does not
        // affect the other.
        ActivityRegistry.registerActivity("gradlecategory.activity", GradleCategoryListActivity.class);
        ActivityRegistry.registerActivity("scenecategory.activity", StudySceneListActivity.class);
        ActivityRegistry.registerActivity("gradlecategoryv2.activity", GradeSelectActivity.class);
        ActivityRegistry.registerActivity("eng_scenecategoryv2.activity", ModuleSelectActivity.class);
        ActivityRegistry.registerActivity("audio_control_volume.activity", VolumeSettingActivity.class);
        // The key is spelled "eduempry" and has to be used exactly as written.
        ActivityRegistry.registerFragment("eduempry.fragment", EduEmptyFragment.class);
        ActivityRegistry.registerFragment("applist.fragment.v3", EduListFragment.class);
        ActivityRegistry.registerFragment("ai.train.fragment", AIEnTrainFragment.class);
        ActivityRegistry.registerFragment("ai.report.fragment", VoiceReportFragment.class);
        // The two protocol screens: one for agreement content and one for the QR-code view.
        ActivityRegistry.registerActivity("protocol_scene.activity", ProtocolContentActivity.class);
        ActivityRegistry.registerActivity("protocol_qr_code.activity", ProtocolQrCodeActivity.class);
        // The free-dialogue activity, followed by the fragments it switches between. Each fragment
        // has its own "ai.dialog" key, and the topic-select fragment is registered last.
        ActivityRegistry.registerActivity("free_dialogue.activity", FreeDialogueMainActivity.class);
        ActivityRegistry.registerFragment("ai.dialog.main.fragment", FreeDialogueMainFragment.class);
        ActivityRegistry.registerFragment("ai.dialog.guid.fragment", FreeDialogueGuidFragment.class);
        ActivityRegistry.registerFragment("ai.dialog.opening.introduction.fragment", FreeDialogueOpeningIntroductionFragment.class);
        ActivityRegistry.registerFragment("ai.dialog.exception.fragment", FreeDialogueExceptionFragment.class);
        ActivityRegistry.registerFragment("ai.dialog.user.speak.fragment", FreeDialogueUserSpeakFragment.class);
        ActivityRegistry.registerFragment("ai.dialog.finish.fragment", FreeDialogueFinishFragment.class);
        // The photo-identify fragment, which goes with the "vocabulary.identify.activity"
        // registered earlier.
        ActivityRegistry.registerFragment("vocabulary.identify.fragment", PhotoIdentifyFragment.class);
        ActivityRegistry.registerFragment("ai.dialog.select.fragment", FreeDialogueTopicSelectFragment.class);
    }

    /**
     * Card clicks that open something other than a detail page, under the detail ids that the home
     * page's entrance cards carry (CardEventHelper; "qrcode|<link>" shows the link as a QR code).
     */
    public static void registerCardClickListeners() {
        // These card keys have no suffix and live in CardEventHelper, not in the route registry,
        // so they never collide with the route names above. A new handler instance is created for
        // each key.
        CardEventHelper.register("moduleselect", new ModuleSelectAction());
        CardEventHelper.register("freedialogue", new FreeDialogueCardClickListener());
        CardEventHelper.register("photoidentify", new PhotoIdentifyClickHandler());
        CardEventHelper.register("qrcode", new ProtocolQrCodeClickListener());
        CardEventHelper.register("gradlecategory", new GradleCategoryClickHandler());
    }
}
