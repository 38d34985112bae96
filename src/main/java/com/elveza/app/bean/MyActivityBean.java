package com.elveza.app.bean;

import java.io.Serializable;

/**
 * A page of my activity orders, as MyActivityView.loadListData receives it. The list pages
 * (MyActivityFragment) read the answer's rows themselves, so no member is read here.
 */
public class MyActivityBean implements Serializable {
}
