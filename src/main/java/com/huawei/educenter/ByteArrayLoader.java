/*
 * Lets Glide load from in-memory byte arrays. A factory builds a loader around a converter for one
 * target type. buildLoadData pairs a cache key for the array with a fetcher. The fetcher's
 * loadData converts the whole array at once and passes the result straight to Glide's callback,
 * reporting it as local data. The two factories give InputStream and ByteBuffer output.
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
import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.nio.ByteBuffer;

public class ByteArrayLoader<Data> implements ModelLoader<byte[], Data> {
    /**
     * Converter handed to every fetcher this loader builds.
     */
    private final DataConverter<Data> fetcher;

    /**
     * Picks the output class and turns the raw bytes into it; each factory below supplies one.
     */
    public interface DataConverter<Data> {
        Class<Data> getDataClass();

        Data convert(byte[] model);
    }

    private static class ByteArrayFetcher<Data> implements DataFetcher<Data> {
        private final DataConverter<Data> converter;
        private final byte[] data;

        /**
         * There is nothing to stop, since loadData finishes before it returns.
         */
        @Override
        public void cancel() {
        }

        @Override
        public void cleanup() {
        }

        ByteArrayFetcher(byte[] data, DataConverter<Data> dataConverter) {
            this.data = data;
            this.converter = dataConverter;
        }

        @Override
        public Class<Data> getDataClass() {
            return this.converter.getDataClass();
        }

        @Override
        public void loadData(Priority priorityLevel, DataFetcher.DataCallback<? super Data> dataFetcherCallback) {
            // Converts on the calling thread and never calls onLoadFailed, so a converter
            // exception escapes to the caller.
            dataFetcherCallback.onDataReady(this.converter.convert(this.data));
        }

        @Override
        public DataSource getDataSource() {
            return DataSource.LOCAL;
        }
    }

    public static class ByteArrayInputStreamLoaderFactory implements ModelLoaderFactory<byte[], InputStream> {
        @Override
        public void teardown() {
        }

        @Override
        public ModelLoader<byte[], InputStream> build(MultiModelLoaderFactory registry) {
            return new ByteArrayLoader<>(new DataConverter<InputStream>() {
                @Override
                public Class<InputStream> getDataClass() {
                    return InputStream.class;
                }

                @Override
                public InputStream convert(byte[] model) {
                    // The stream reads the caller's array directly rather than a copy.
                    return new ByteArrayInputStream(model);
                }
            });
        }
    }

    public static class ByteArrayBufferLoaderFactory implements ModelLoaderFactory<byte[], ByteBuffer> {
        @Override
        public void teardown() {
        }

        @Override
        public ModelLoader<byte[], ByteBuffer> build(MultiModelLoaderFactory registry) {
            return new ByteArrayLoader<>(new DataConverter<ByteBuffer>() {
                @Override
                public Class<ByteBuffer> getDataClass() {
                    return ByteBuffer.class;
                }

                @Override
                public ByteBuffer convert(byte[] model) {
                    // The buffer shares the array, so later writes to the array show through.
                    return ByteBuffer.wrap(model);
                }
            });
        }
    }

    public ByteArrayLoader(DataConverter<Data> dataConverter) {
        this.fetcher = dataConverter;
    }

    @Override
    public boolean handles(byte[] model) {
        // Accepts every byte array, with no check of its content.
        return true;
    }

    @Override
    public ModelLoader.LoadData<Data> buildLoadData(byte[] model, int width, int height, Options options) {
        // The key is the array object, and arrays compare by identity, so two arrays holding equal
        // bytes are cached separately.
        return new ModelLoader.LoadData<>(new ObjectKey(model), new ByteArrayFetcher<>(model, this.fetcher));
    }
}
