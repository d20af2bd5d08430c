/*
 * Integer message codes for handler messages; INIT_SUCCESS and UI_CHANGE_SYNTHES_TEXT_SELECTION
 * both equal 2.
 */
package com.sylarix.cs.recogniserecorde.tencent;

public interface MainHandlerConstant {

    int INIT_SUCCESS = 2;

    int PRINT = 0;

    //UI变化
    int UI_CHANGE_INPUT_TEXT_SELECTION = 1;
    int UI_CHANGE_SYNTHES_TEXT_SELECTION = 2;
}
