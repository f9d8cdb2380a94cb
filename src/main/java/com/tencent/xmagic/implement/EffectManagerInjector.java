/*
 * Forwards objects to the TCEffectManager singleton through reflection, so the manager class is
 * only touched when it can be loaded at runtime. attachObject and detachObject each name a
 * one-argument manager method and hand it the object. invokeManagerMethod first confirms the class
 * loads, then calls the static getInstance and the named method on the instance it returns.
 * Missing classes, missing methods and failed invocations are logged under the TCEffectInjector
 * tag and not rethrown, so callers never see these errors.
 */
package com.tencent.xmagic.implement;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.share.ShareUtils;
import org.draletro.utils.LightLogUtil;

public class EffectManagerInjector {

    public static void attachObject(Object obj) {
        invokeManagerMethod("attachXmagicObject", obj);
    }

    public static void detachObject(Object obj) {
        invokeManagerMethod("detachXmagicObject", obj);
    }

    private static void invokeManagerMethod(String methodName, Object obj) {
        if (!isManagerAvailable()) {
            return;
        }

        try {
            Class<?> manageClass = Class.forName("com.tencent.tcmediax.tceffectplayer.effect.TCEffectManager");

            Method getInstanceMethod = manageClass.getDeclaredMethod("getInstance");
            Object effectManagerInstance = getInstanceMethod.invoke(null);

            // getDeclaredMethod matches only a method declared on TCEffectManager itself whose
            // single parameter type is exactly Object.
            Method targetMethod = manageClass.getDeclaredMethod(methodName, Object.class);
            targetMethod.invoke(effectManagerInstance, obj);
        } catch (ClassNotFoundException e) {
            LightLogUtil.e("TCEffectInjector", "TCEffectManager not found " + e.getMessage());
        } catch (NoSuchMethodException e) {
            LightLogUtil.e("TCEffectInjector", ShareUtils.buildPair(methodName, " not exists ").append(e.getMessage()).toString());
        } catch (IllegalAccessException | InvocationTargetException e) {
            LightLogUtil.e("TCEffectInjector", " invoke fail" + e.getMessage());
        }
    }

    private static boolean isManagerAvailable() {
        try {
            Class.forName("com.tencent.tcmediax.tceffectplayer.effect.TCEffectManager");
            return true;
        } catch (ClassNotFoundException e) {
            LightLogUtil.e("TCEffectInjector", "isTCEffectManagerClassExist: false");
            return false;
        }
    }
}
