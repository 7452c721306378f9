/*
 * Holds scanner options as a serializable bean with plain getters and setters; the three switches
 * start on and both colour ints start at zero, so an untouched instance keeps beep, shake and
 * barcode decoding enabled with the layout's colours.
 */
package com.selletec.yellowduck.zxing.bean;

import java.io.Serializable;

/**
 * Scanner options passed to CaptureActivity in the "zxingConfig" extra. Colours are colour
 * resource ids; 0 keeps the layout's own colour.
 */
public class ZxingConfig implements Serializable {

    /**
     * Defaults of true mean a caller only needs a setter to turn a feature off.
     */
    private boolean playBeep = true;
    private boolean shake = true;
    private boolean decodeBarCode = true;
    private int reactColor;
    private int scanLineColor;

    public boolean isPlayBeep() {
        return playBeep;
    }

    public void setPlayBeep(boolean playBeep) {
        this.playBeep = playBeep;
    }

    public boolean isShake() {
        return shake;
    }

    public void setShake(boolean shake) {
        this.shake = shake;
    }

    public boolean isDecodeBarCode() {
        return decodeBarCode;
    }

    public void setDecodeBarCode(boolean decodeBarCode) {
        this.decodeBarCode = decodeBarCode;
    }

    public int getReactColor() {
        return reactColor;
    }

    public void setReactColor(int reactColor) {
        this.reactColor = reactColor;
    }

    public int getScanLineColor() {
        return scanLineColor;
    }

    public void setScanLineColor(int scanLineColor) {
        this.scanLineColor = scanLineColor;
    }
}
