/*
 * Builds one shared Retrofit client on the first getInstance call, with Gson parsing and RxJava 2
 * call adapters, and hands out service objects made from it. Each service object is a proxy in
 * front of Retrofit's own implementation. Before a call it copies every Map argument and puts an
 * empty string in place of each null value. It then forwards the call and rethrows whatever the
 * real method threw.
 */
package com.selletec.yellowduck.common;

import com.selletec.yellowduck.R;
import com.selletec.yellowduck.base.BaseApplication;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.HashMap;
import java.util.Map;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Builds the API services. The base URL is the system property api.base.url if set, else the
 * string resource api_base_url.
 */
public class ApiServiceManager {
    private static ApiServiceManager instance;
    private Retrofit retrofit;

    private ApiServiceManager() {
        retrofit = new Retrofit.Builder()
                .baseUrl(baseUrl())
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build();
    }

    public static String baseUrl() {
        String baseUrl = System.getProperty("api.base.url");
        // An empty property counts as unset. The fallback reads BaseApplication's instance, which
        // BaseApplication.onCreate sets, so it needs that to have run first.
        if (baseUrl == null || baseUrl.isEmpty()) {
            baseUrl = BaseApplication.getInstance().getString(R.string.api_base_url);
        }
        return baseUrl;
    }

    /**
     * Synchronized so that two threads calling it first at the same moment still build only one
     * Retrofit client.
     */
    public static synchronized ApiServiceManager getInstance() {
        if (instance == null) {
            instance = new ApiServiceManager();
        }
        return instance;
    }

    /**
     * Retrofit refuses a @FieldMap holding a null value, but UserModel puts nulls in its maps on
     * purpose. The returned service sends each null value as an empty one.
     */
    @SuppressWarnings("unchecked")
    public <T> T create(Class<T> service) {
        final T real = retrofit.create(service);
        return (T) Proxy.newProxyInstance(service.getClassLoader(), new Class<?>[]{service}, new InvocationHandler() {
            @Override
            public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
                if (args != null) {
                    for (int i = 0; i < args.length; i++) {
                        if (args[i] instanceof Map) {
                            // The copy leaves the caller's map unchanged. For example, {a=null,
                            // b=1} is sent as {a=, b=1} while the caller still holds a=null.
                            Map<Object, Object> map = new HashMap<>((Map<Object, Object>) args[i]);
                            for (Map.Entry<Object, Object> entry : map.entrySet()) {
                                if (entry.getValue() == null) {
                                    entry.setValue("");
                                }
                            }
                            args[i] = map;
                        }
                    }
                }
                try {
                    return method.invoke(real, args);
                } catch (InvocationTargetException e) {
                    // Method.invoke wraps what the service method throws; rethrowing the cause
                    // gives the subscriber Retrofit's own exception, not the reflection wrapper.
                    throw e.getCause();
                }
            }
        });
    }
}
