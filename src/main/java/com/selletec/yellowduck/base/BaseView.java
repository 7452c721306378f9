package com.selletec.yellowduck.base;

/**
 * What every screen offers its presenter besides its own callbacks: the shared loading dialog.
 */
public interface BaseView {

    void showDialog();

    void hideDialog();
}
