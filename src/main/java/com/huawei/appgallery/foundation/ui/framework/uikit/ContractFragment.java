/*
 * Base fragment that rebuilds its UiProtocol from its arguments Bundle on each getProtocol call.
 * The protocol class comes from the subclass's generic type argument. It is instantiated by
 * reflection and then filled by BundleParser. The host activity is kept from onAttach.
 */
package com.huawei.appgallery.foundation.ui.framework.uikit;

import android.content.Context;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.huawei.educenter.BundleParser;
import com.huawei.educenter.FoundationLog;
import com.huawei.educenter.GenericTypeUtils;

/**
 * 各个Fragment继承基类
 */
public class ContractFragment<T extends UiProtocol> extends Fragment {

    private FragmentActivity hostActivity;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Attaching to a context that is not a FragmentActivity throws ClassCastException here.
        hostActivity = (FragmentActivity) context;
    }

    private T createProtocol() {
        // get protocol type
        Class protocolClass = GenericTypeUtils.getGenericClass(getClass());

        // create
        try {
            // This needs an accessible no-argument constructor. Instantiation errors are logged
            // and give null.
            return (T) protocolClass.newInstance();
        } catch (java.lang.InstantiationException e) {
            FoundationLog.LOG.error("ContractFragment", "makeParam error: " + e.toString());
        } catch (IllegalAccessException e) {
            FoundationLog.LOG.error("ContractFragment", "makeParam error: " + e.toString());
        }
        return null;
    }

    public T getProtocol() {
        // get arguments
        Bundle arguments = getArguments();
        if (arguments == null) {
            // Without arguments, no protocol instance is created at all.
            return null;
        }

        // create protocol
        T protocol = createProtocol();

        // parse arguments
        BundleParser parser = new BundleParser();
        parser.parse(arguments, protocol);

        // A new instance is made on each call, so changes to a returned protocol are not seen by
        // later calls.
        return protocol;
    }
}
