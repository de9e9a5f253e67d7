/*
 * Holds the single photo ImageView of a visitor item, found once by its id.
 */
package com.elvavik.item;

import android.view.View;
import android.widget.ImageView;

import com.elvavik.R;

public class VisitorPhotoItem {
	public ImageView visitorPhoto;

	public VisitorPhotoItem(View view) {
		visitorPhoto = (ImageView) view.findViewById(R.id.mi_visitor_photo);
	}
}
