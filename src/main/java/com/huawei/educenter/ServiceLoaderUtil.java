/*
 * Finds service implementations in the META-INF/services format: it reads every service file for
 * the interface that the loader can see, collects the class names, and creates each one through
 * its no-argument constructor. A static set records each service file URL already parsed. A later
 * call therefore skips that file and returns no instances from it.
 */
package com.huawei.educenter;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.util.Collections;
import java.util.Enumeration;
import java.util.HashSet;
import java.util.Set;

public class ServiceLoaderUtil {
    private static final Set<String> loadedUrls = new HashSet<String>();
    public static <T> Set<T> loadServices(Class<T> service, ClassLoader loader) {
        if (loader == null) {
            return Collections.emptySet();
        }
        Set<T> services = new HashSet<T>();
        String resourceName = "META-INF/services/" + service.getName();
        final Set<String> classes = new HashSet<String>();

        try {
            final Enumeration<URL> urls = loader.getResources(resourceName);
            while(urls.hasMoreElements()) {
                final URL url = urls.nextElement();
                if (!loadedUrls.contains(url.toString())) {

                    parseServiceFile(url, classes);
                    // A URL is recorded only after parsing succeeds. A failure ends the whole
                    // loop, so later URLs go unread in this call.
                    loadedUrls.add(url.toString());
                }
            }
        } catch (Throwable e) {
            // unreadable service files are skipped
        }

        for (String cls : classes) {

            try {
                // Each name is loaded and instantiated through the same loader. A class that is
                // missing, abstract or lacks an accessible no-argument constructor is skipped.
                T s = (T)loader.loadClass(cls).newInstance();
                services.add(s);
            } catch (Exception e) {
                // classes that cannot be instantiated are skipped
            }
        }
        return services;
    }

    public static void parseServiceFile(URL url, Set<String> classes) throws IOException {
        InputStream in = null;
        BufferedReader r = null;
        try {
            in = url.openStream();
            r = new BufferedReader(new InputStreamReader((in), "utf-8"));
            String line;
            while ((line =r.readLine())!=null) {
                // Text from '#' onward is a comment, so "a.B # impl" yields "a.B", and blank lines
                // add nothing.
                int ci = line.indexOf('#');
                if (ci >= 0) line = line.substring(0, ci);
                line = line.trim();
                if (line.length() != 0) {
                    classes.add(line);
                }
            }
        } finally {
            IoUtils2.closeQuietly(r);
            IoUtils2.closeQuietly(in);
        }
    }
}
