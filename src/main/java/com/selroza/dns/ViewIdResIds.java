/*
 * Re-exports the library's view id resources as int constants, so binding code can refer to them
 * without importing R.
 */
package com.selroza.dns;

import com.pellavel.flutter_living_plugin.R;

/**
 * View ids of the keyboard library's layouts.
 */
public final class ViewIdResIds {
    /**
     * KeyboardPanelLayoutBinding maps this id to slot 29 in its viewsWithIds table, the only view
     * it finds by id.
     */
    public static final int actionButton = R.id.actionButton;
    public static final int backgroundLayout = R.id.backgroundLayout;
    public static final int contentFrame = R.id.contentFrame;
    public static final int deleteButton = R.id.deleteButton;
    public static final int editText = R.id.editText;
    public static final int frame = R.id.frame;
    public static final int frame_container = R.id.frame_container;
    public static final int iconView = R.id.iconView;
    public static final int input = R.id.input;
    public static final int inputField = R.id.inputField;
    /**
     * SixInputBindingImpl maps inputFrame to slot 3 and sixInputLayout to slot 4 when it builds
     * its view table.
     */
    public static final int inputFrame = R.id.inputFrame;
    public static final int keyboard_button = R.id.keyboard_button;
    public static final int keypadLayout = R.id.keypadLayout;
    public static final int progressBar = R.id.progressBar;
    public static final int rightLayout = R.id.rightLayout;
    public static final int separator = R.id.separator;
    public static final int sixInputContent = R.id.sixInputContent;
    /**
     * sixInputLayout and six_input_layout are separate constants from separate resource names, and
     * the bindings here use only sixInputLayout.
     */
    public static final int sixInputLayout = R.id.sixInputLayout;
    public static final int six_input_layout = R.id.six_input_layout;
    public static final int thirdButton = R.id.thirdButton;
    public static final int toggleButton = R.id.toggleButton;
    public static final int verify_code_edit_text = R.id.verify_code_edit_text;
}
