package com.elveza.app.interfaces;

/**
 * A request helper (View) hands each answer to its screen (Presenter) through setData → loadData;
 * a failed request hands on null.
 */
public interface PrensentInterface {

    interface Presenter {
        void loadData(Object data);
    }

    interface View {
        void setData(Object result);
    }
}
