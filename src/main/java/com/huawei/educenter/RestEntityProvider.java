/*
 * JAX-RS message body reader and writer that converts entities of any media type to and from JSON
 * with fastjson. isReadable and isWriteable share accepts, which first refuses stream-like types
 * and then, if supportedClasses is set, requires a match. readFrom and writeTo take their parser
 * and serializer settings from a single ProviderContext and encode text with charset.
 */
package com.huawei.educenter;

import com.alibaba.fastjson.JSON;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Reader;
import java.io.Writer;
import java.lang.annotation.Annotation;
import java.lang.reflect.Type;
import java.nio.charset.Charset;

import javax.ws.rs.Consumes;
import javax.ws.rs.Produces;
import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.MultivaluedMap;
import javax.ws.rs.core.Response;
import javax.ws.rs.core.StreamingOutput;
import javax.ws.rs.ext.MessageBodyReader;
import javax.ws.rs.ext.MessageBodyWriter;
import javax.ws.rs.ext.Provider;
import javax.ws.rs.ext.ReaderInterceptor;
import javax.ws.rs.ext.WriterInterceptor;

@Consumes({"*/*"})
@Produces({"*/*"})
@Provider
public class RestEntityProvider implements MessageBodyReader<Object>, MessageBodyWriter<Object> {
    // Stream-like types that this provider leaves to others: it reads none of READABLE_TYPES and
    // writes none of WRITABLE_TYPES as JSON.
    public static final Class<?>[] READABLE_TYPES = {InputStream.class, Reader.class};
    public static final Class<?>[] WRITABLE_TYPES = {InputStream.class, OutputStream.class, Writer.class, StreamingOutput.class, Response.class};
    @Deprecated
    protected Charset charset = Charset.forName("UTF-8");
    // Null means no supported classes have been set: every class is supported.
    private Class<?>[] supportedClasses = null;
    // A single settings holder is shared by every read and write through this provider.
    private ProviderContext providerContext = new ProviderContext();
    @Deprecated
    protected ReaderInterceptor[] readers = new ReaderInterceptor[0];
    @Deprecated
    protected WriterInterceptor[] writers = new WriterInterceptor[0];

    // The refused list is checked first, so a refused type is rejected even when it also matches a
    // supported class. With supportedClasses null, String is accepted, while FileInputStream is
    // refused for reading because InputStream is assignable from it.
    private boolean accepts(Class<?> type, Class<?>[] refused) {
        for (Class<?> c : refused) {
            if (c.isAssignableFrom(type)) {
                return false;
            }
        }
        if (supportedClasses == null) {
            return true;
        }
        for (Class<?> c : supportedClasses) {
            if (c.isAssignableFrom(type)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean isReadable(Class<?> type, Type genericType, Annotation[] annotations, MediaType mediaType) {
        return accepts(type, READABLE_TYPES);
    }

    @Override
    public Object readFrom(Class<Object> type, Type genericType, Annotation[] annotations, MediaType mediaType,
            MultivaluedMap<String, String> httpHeaders, InputStream entityStream) throws IOException {
        // Parsing targets genericType rather than the raw class, so generic element types such as
        // those in a list of beans are kept.
        return JSON.parseObject(entityStream, charset, genericType, providerContext.getParserConfig(),
                providerContext.getParseProcess(), JSON.DEFAULT_PARSER_FEATURE, providerContext.getFeatures());
    }

    @Override
    public boolean isWriteable(Class<?> type, Type genericType, Annotation[] annotations, MediaType mediaType) {
        return accepts(type, WRITABLE_TYPES);
    }

    @Override
    public long getSize(Object o, Class<?> type, Type genericType, Annotation[] annotations, MediaType mediaType) {
        // In JAX-RS, -1 means the length is unknown, so the runtime does not set the content
        // length in advance.
        return -1;
    }

    @Override
    public void writeTo(Object o, Class<?> type, Type genericType, Annotation[] annotations, MediaType mediaType,
            MultivaluedMap<String, Object> httpHeaders, OutputStream entityStream) throws IOException {
        // Serializes with the context's filters, date format and features, adding fastjson's
        // default generate features.
        JSON.writeJSONString(entityStream, charset, o, providerContext.getSerializeConfig(),
                providerContext.getSerializeFilters(), providerContext.getDateFormat(), JSON.DEFAULT_GENERATE_FEATURE,
                providerContext.getSerializerFeatures());
    }
}
