/*
 * Data-binding mapper that turns views from six free-dialogue layouts into their binding classes.
 * createBinding maps the layout resource id to a local index through layoutIds, then checks the
 * view's root tag against the expected tag string before building the binding. getLayoutId does
 * the reverse lookup, from tag to resource id, through LayoutTagHolder. getChildren returns the
 * mappers for the base data-binding library and another module, which cover layouts this one does
 * not.
 */
package com.huawei.educenter.wear;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.huawei.educenter.AiGuideSpeakRoleBinding;
import com.huawei.educenter.CorpusReplyBinding;
import com.huawei.educenter.DataBindingAdapter;
import com.huawei.educenter.DialogFreeDialogueErrorBinding;
import com.huawei.educenter.FreeDialogueBinding;
import com.huawei.educenter.FreeDialogueFinishBinding;
import com.huawei.educenter.LayoutFreeDialogueUserSpeakTextBinding;
import com.huawei.educenter.MarkerInterface2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBindingAdapter {
  /**
   * Maps each layout resource id to a local index from 1 to 6 for the switch in createBinding, and
   * because a SparseIntArray returns 0 for an unknown key, createBinding reads 0 as a layout this
   * mapper does not own.
   */
  private static final SparseIntArray layoutIds = new SparseIntArray(6);

  static {
    layoutIds.put(R.layout.dialog_free_dialogue_error, 1);
    layoutIds.put(R.layout.dialog_free_dialogue_finish, 2);
    layoutIds.put(R.layout.layout_free_dialogue_guid, 3);
    layoutIds.put(R.layout.layout_free_dialogue_main, 4);
    layoutIds.put(R.layout.layout_free_dialogue_robot_speak, 5);
    layoutIds.put(R.layout.layout_free_dialogue_user_speak_text, 6);
  }

  @Override
  public List<DataBindingAdapter> getChildren() {
    // A new list is built on every call, sized for the two child mappers added below.
    ArrayList<DataBindingAdapter> result = new ArrayList<DataBindingAdapter>(2);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.huawei.appmarket.hiappbase.DataBinderMapperImpl());
    return result;
  }

  @Override
  public ViewDataBinding createBinding(MarkerInterface2 bindingComponent, View view, int layoutId) {
    // For example, a view inflated from layout_free_dialogue_main gives index 4, so its tag must
    // equal layout/layout_free_dialogue_main_0 to get a CorpusReplyBinding, and any other tag
    // throws IllegalArgumentException.
    int localizedLayoutId = layoutIds.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      // Without a tag the layout variant cannot be checked, so this throws rather than returning a
      // binding that might be wrong.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  1: {
          if("layout/dialog_free_dialogue_error_0".equals(tag)) {
            return new DialogFreeDialogueErrorBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for dialog_free_dialogue_error is invalid. Received: " + tag);
        }
        case  2: {
          if("layout/dialog_free_dialogue_finish_0".equals(tag)) {
            return new FreeDialogueFinishBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for dialog_free_dialogue_finish is invalid. Received: " + tag);
        }
        case  3: {
          if("layout/layout_free_dialogue_guid_0".equals(tag)) {
            return new FreeDialogueBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for layout_free_dialogue_guid is invalid. Received: " + tag);
        }
        case  4: {
          if("layout/layout_free_dialogue_main_0".equals(tag)) {
            return new CorpusReplyBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for layout_free_dialogue_main is invalid. Received: " + tag);
        }
        case  5: {
          if("layout/layout_free_dialogue_robot_speak_0".equals(tag)) {
            return new AiGuideSpeakRoleBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for layout_free_dialogue_robot_speak is invalid. Received: " + tag);
        }
        case  6: {
          if("layout/layout_free_dialogue_user_speak_text_0".equals(tag)) {
            return new LayoutFreeDialogueUserSpeakTextBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for layout_free_dialogue_user_speak_text is invalid. Received: " + tag);
        }
      }
    }
    // Null tells the caller this mapper has no binding for the layout id.
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // Zero is the not-found result here, and Android never gives a resource the id 0.
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = LayoutTagHolder.layoutTags.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * The holder class is initialized only on first access, so the tag map is built the first time
   * getLayoutId looks up a non-null tag.
   */
  private static class LayoutTagHolder {
    final static HashMap<String, Integer> layoutTags = new HashMap<String, Integer>(6);

    static {
      layoutTags.put("layout/dialog_free_dialogue_error_0", R.layout.dialog_free_dialogue_error);
      layoutTags.put("layout/dialog_free_dialogue_finish_0", R.layout.dialog_free_dialogue_finish);
      layoutTags.put("layout/layout_free_dialogue_guid_0", R.layout.layout_free_dialogue_guid);
      layoutTags.put("layout/layout_free_dialogue_main_0", R.layout.layout_free_dialogue_main);
      layoutTags.put("layout/layout_free_dialogue_robot_speak_0", R.layout.layout_free_dialogue_robot_speak);
      layoutTags.put("layout/layout_free_dialogue_user_speak_text_0", R.layout.layout_free_dialogue_user_speak_text);
    }
  }
}
