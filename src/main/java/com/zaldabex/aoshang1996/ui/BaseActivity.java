/*
 * Base for view-bound screens. onCreate sets the layout from initContentView, binds it through the
 * type argument's static bind(View), creates AdControl when isUserADControl returns true, and then
 * calls init. Because init runs last, it can use viewBinding and adControl.
 */
package com.zaldabex.aoshang1996.ui;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;
import androidx.viewbinding.ViewBinding;

import java.lang.reflect.ParameterizedType;

import app.walk.nav.PermissionUtil;
import lib.ad.core.AdControl;

/**
 * 设置布局，用绑定类的静态 bind(View) 绑定视图，按需创建广告控制，然后调用 init()
 */
public abstract class BaseActivity<VB extends ViewBinding> extends FragmentActivity {
    public VB viewBinding;
    public AdControl adControl;

    public abstract int initContentView(Bundle savedInstanceState);

    public abstract void init();

    public abstract int getImmersionTag();

    public boolean isUserADControl() {
        return false;
    }

    @Override
    @SuppressWarnings("unchecked")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(initContentView(savedInstanceState));
        // The first child of the content frame is the root of the layout that was just set.
        View root = ((ViewGroup) findViewById(android.R.id.content)).getChildAt(0);
        // Works only when the subclass directly extends BaseActivity with a concrete binding
        // class; otherwise the cast or the index lookup fails.
        Class<?> bindingClass = (Class<?>) ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[0];
        try {
            viewBinding = (VB) bindingClass.getMethod("bind", View.class).invoke(null, root);
        } catch (ReflectiveOperationException e) {
            // Wraps reflection failures so that a missing or mismatched bind method stops creation
            // at once.
            throw new IllegalStateException(e);
        }
        if (isUserADControl()) {
            adControl = new AdControl();
        }
        init();
    }

    /**
     * GPS 未开启时弹出提示并返回 false
     */
    public boolean isPermiss() {
        return PermissionUtil.checkGpsEnabled(this, getSupportFragmentManager());
    }
}
