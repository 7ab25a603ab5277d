/*
 * Shows toasts through one shared Toast that init creates from a Context. Each call resets the
 * text and duration of that same Toast instead of building a new one. init must run before any
 * show method, because those methods use the field without a null check; only hideToast copes with
 * a missing init. String messages go through String.format only when arguments are given.
 */
package com.hb.base.utils;

import android.content.Context;
import android.widget.Toast;

/**
 * Toast统一管理类
 */
public class T {

    private T()
    {
        /* cannot be instantiated */
    }


    private static Toast toast;

    public static void init(Context context) {
       // The Toast is created with empty text; every show method sets the real text and duration
       // before calling show.
       toast = Toast.makeText(context,"",Toast.LENGTH_SHORT);
    }

    /**
     * 短时间显示Toast
     */
    public static void showShort(String message,Object... args)
    {
        show(Toast.LENGTH_SHORT,message,args);
    }

    /**
     * 短时间显示Toast
     */
    public static void showShort(int message)
    {
        toast.setDuration(Toast.LENGTH_SHORT);
        // With an int argument, Toast.setText treats the value as a string resource id, not as a
        // number to display.
        toast.setText(message);
        toast.show();
    }

    /**
     * 长时间显示Toast
     */
    public static void showLong( String message,Object... args)
    {
        show(Toast.LENGTH_LONG,message,args);
    }

    /**
     * 长时间显示Toast
     */
    public static void showLong(int message)
    {
        toast.setDuration(Toast.LENGTH_LONG);
        toast.setText(message);
        toast.show();
    }

    /**
     * 自定义显示Toast时间
     */
    public static void show(int duration,  String message,Object... args)
    {
        toast.setDuration(duration);
        // With no arguments the message is shown verbatim, so a literal % needs no escaping. With
        // arguments, ("%d left", 3) yields "3 left".
        String str = args.length > 0? String.format(message, args):message;

        toast.setText(str);
        toast.show();
    }

    /**
     * 自定义显示Toast时间
     */
    public static void show(int message, int duration)
    {
        toast.setDuration(duration);
        toast.setText(message);
        toast.show();
    }

    /**
     * hide the toast
     */
    public static void hideToast() {
        if (toast != null) {
            toast.cancel();
        }
    }

}
