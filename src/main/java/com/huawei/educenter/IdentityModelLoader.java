/*
 * Glide model loader whose data is the model object itself. buildLoadData keys each load on the
 * model through ObjectKey and hands the model to a fetcher that returns it at once. The Factory
 * always builds the same shared loader. Loader and factory keep no state that depends on the type
 * parameter, so one instance of each is cast to whatever type is requested.
 */
package com.huawei.educenter;

import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.ModelLoaderFactory;
import com.bumptech.glide.load.model.MultiModelLoaderFactory;
import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.data.DataFetcher;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.Priority;
import com.bumptech.glide.signature.ObjectKey;

/**
 * A {@link ModelLoader} for model classes that are the same as the data class.
 *
 */
public class IdentityModelLoader<Model> implements ModelLoader<Model, Model> {
  /**
   * One raw instance serves every model type; getInstance casts it unchecked.
   */
  private static final IdentityModelLoader<?> INSTANCE = new IdentityModelLoader<>();

  /** See {@link #getInstance()}. */
  @Deprecated
  public IdentityModelLoader() {}

  @SuppressWarnings("unchecked")
  public static <T> IdentityModelLoader<T> getInstance() {
    return (IdentityModelLoader<T>) INSTANCE;
  }

  @Override
  public boolean handles(Model model) {
    // Every model is accepted.
    return true;
  }

  @Override
  public LoadData<Model> buildLoadData(Model model, int width, int height, Options options) {
    // Width, height and options are ignored; the cache key relies on the model's equals and
    // hashCode.
    return new LoadData<>(new ObjectKey(model), new IdentityDataFetcher<>(model));
  }

  /**
   * A factory for creating {@link IdentityModelLoader}s for the data type it is registered for.
   *
   */
  public static class Factory<Model> implements ModelLoaderFactory<Model, Model> {
    private static final Factory<?> INSTANCE = new Factory<>();

    @SuppressWarnings("unchecked")
    public static <T> Factory<T> getInstance() {
      return (Factory<T>) INSTANCE;
    }

    /** Use {@link #getInstance()} if possible. */
    @Deprecated
    public Factory() {}

    @Override
    public void teardown() {
      // Do nothing.
    }

    @Override
    public ModelLoader<Model, Model> build(MultiModelLoaderFactory registry) {
      return IdentityModelLoader.getInstance();
    }
  }

  private static class IdentityDataFetcher<Model> implements DataFetcher<Model> {
    private final Model model;

    IdentityDataFetcher(Model model) {
      this.model = model;
    }

    @SuppressWarnings("unchecked")
    @Override
    public Class<Model> getDataClass() {
      // The data class is the runtime class of the model, not a declared type.
      return (Class<Model>) model.getClass();
    }

    @Override
    public void cleanup() {
      // Do nothing.
    }

    @Override
    public void loadData(Priority priority, DataCallback<? super Model> callback) {
      // Delivers the model synchronously on the calling thread, which leaves cancel and cleanup
      // nothing to do.
      callback.onDataReady(model);
    }

    @Override
    public void cancel() {
      // Do nothing.
    }

    @Override
    public DataSource getDataSource() {
      return DataSource.LOCAL;
    }
  }
}
