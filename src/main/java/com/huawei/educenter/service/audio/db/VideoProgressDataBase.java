/*
 * Describes a version 1 database file named BackgroundTask.db whose single entity class is
 * VideoProgressInfo. getEntityClasses builds a fresh one-entry list on each call, and
 * getSqlScripts returns null rather than a list of scripts.
 */
package com.huawei.educenter.service.audio.db;

import android.content.Context;

import com.huawei.educenter.DbTable;
import com.huawei.educenter.DatabaseEntityRegistry;

import java.util.ArrayList;
import java.util.List;

public class VideoProgressDataBase extends DatabaseEntityRegistry {
  public VideoProgressDataBase(Context context) {
    super(context);
  }

  @Override
  public String getDatabaseName() {
    return "BackgroundTask.db";
  }

  @Override
  public int getVersion() {
    return 1;
  }

  @Override
  public List<Class<? extends DbTable>> getEntityClasses() {
    List<Class<? extends DbTable>> entityClasses = new ArrayList<>(1);
    entityClasses.add(VideoProgressInfo.class);
    return entityClasses;
  }

  @Override
  public List<String> getSqlScripts() {
    return null;
  }
}
