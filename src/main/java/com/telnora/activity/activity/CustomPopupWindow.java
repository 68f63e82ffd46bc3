/*
 * A PopupWindow subclass that declares no members and inherits all behaviour unchanged.
 */
package com.telnora.activity.activity;

import android.widget.PopupWindow;

public class CustomPopupWindow extends PopupWindow{
}
