/*
 * Single-method callback that receives the clicked View.
 */
package com.daltavia.interfaces;

import android.view.View;

public interface OnVideoViewClickListener {
    void onClick(View view);
}
