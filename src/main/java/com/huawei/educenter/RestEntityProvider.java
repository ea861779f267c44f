package com.huawei.educenter;

import java.io.InputStream;
import java.io.OutputStream;
import java.io.Reader;
import java.io.Writer;
import java.nio.charset.Charset;

import javax.ws.rs.Consumes;
import javax.ws.rs.Produces;
import javax.ws.rs.core.Response;
import javax.ws.rs.core.StreamingOutput;
import javax.ws.rs.ext.MessageBodyReader;
import javax.ws.rs.ext.MessageBodyWriter;
import javax.ws.rs.ext.Provider;

/**
 * Matches every media type in both directions.
 */
@Consumes({"*/*"})
@Produces({"*/*"})
@Provider
public class RestEntityProvider implements MessageBodyReader<Object>, MessageBodyWriter<Object> {
    // Stream-like types that this provider reads and writes.
    public static final Class<?>[] READABLE_TYPES = {InputStream.class, Reader.class};
    public static final Class<?>[] WRITABLE_TYPES = {InputStream.class, OutputStream.class, Writer.class, StreamingOutput.class, Response.class};
    @Deprecated
    protected Charset charset = Charset.forName("UTF-8");
    // Null means no supported classes have been set.
    private Class<?>[] supportedClasses = null;
    private ProviderContext providerContext = new ProviderContext();
    @Deprecated
    protected ReaderInterceptor[] readers = new ReaderInterceptor[0];
    @Deprecated
    protected WriterInterceptor[] writers = new WriterInterceptor[0];
}
