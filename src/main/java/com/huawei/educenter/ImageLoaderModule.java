/*
 * register builds a service registry that maps the ResultListener service name to Loader, then
 * passes it with a start-up initializer into the given registry under the module name. When
 * called, Loader turns the settings of an ImageRequest into Glide options and loads the URL into
 * the request's view: caching flag, placeholder, error image, size, transformations and listener,
 * in that order.
 */
package com.huawei.educenter;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.request.RequestOptions;

/**
 * The "ImageLoader" module: loads an image URL into the view of an ImageRequest with Glide.
 */
public final class ImageLoaderModule {
    private ImageLoaderModule() {
    }

    public static String getModuleName() {
        return "ImageLoader";
    }

    public static void register(ServiceRegistry registry) {
        ServiceRegistry2 services = ServiceRegistry2.builder()
                .register(Loader.class, ResultListener.class.getName())
                .build();
        new JMessageInitializer(new EmptyRegistryHolder(), 1).register(registry, getModuleName(), services);
    }

    public static class Loader implements ResultListener {
        @Override
        public void onLoaded(String url, ImageRequest request) {
            ImageView view = request.getImageView();
            // With no view there is nothing to load into, so the request is dropped without any
            // callback.
            if (view == null) {
                return;
            }
            RequestOptions options = new RequestOptions()
                    .skipMemoryCache(!request.isCacheable());
            if (request.getPlaceholder() != null) {
                options = options.placeholder(request.getPlaceholder());
            }
            if (request.getErrorResId() != 0) {
                options = options.error(request.getErrorResId());
            }
            // Both sides must be positive to override the size; for example, 200 by 0 leaves the
            // size Glide takes from the view.
            if (request.getLoadWidth() > 0 && request.getLoadHeight() > 0) {
                options = options.override(request.getLoadWidth(), request.getLoadHeight());
            }
            Transformation[] transformations = request.getTransformations();
            // An empty array applies no transformation and keeps Glide's defaults.
            if (transformations.length > 0) {
                options = options.transform(transformations);
            }
            RequestBuilder builder = Glide.with(view).load(url).apply(options);
            // The decoder is attached as a Glide request listener, so it sees the load succeed or
            // fail.
            if (request.getDecoder() != null) {
                builder = builder.listener(request.getDecoder());
            }
            builder.into(view);
        }
    }
}
