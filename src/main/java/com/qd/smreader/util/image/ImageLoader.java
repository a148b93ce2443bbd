/*
 * Sets an image view either from a drawable resource or from a parsed URI, depending on whether an
 * address was given.
 */
package com.qd.smreader.util.image;

import android.content.Context;
import android.net.Uri;
import android.widget.ImageView;

public final class ImageLoader
{
    /** 显示 url 的图片，url 为空时显示 defaultRes */
    public static void load(Context context, ImageView view, String url, int defaultRes)
    {
        if (url == null || url.isEmpty())
        {
            view.setImageResource(defaultRes);
        }
        else
        {
            view.setImageURI(Uri.parse(url));
        }
    }
}
