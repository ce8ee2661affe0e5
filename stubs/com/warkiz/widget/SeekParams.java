// Stand-in for the warkiz IndicatorSeekBar library (not served here): what a seek change reports.
package com.warkiz.widget;

public class SeekParams {

    public int progress;

    SeekParams(int progress) {
        this.progress = progress;
    }
}
