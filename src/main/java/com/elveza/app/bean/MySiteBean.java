package com.elveza.app.bean;

import java.io.Serializable;

/**
 * A page of my site orders, as MySiteView.loadListData receives it. The list pages
 * (MySiteFragment) read the answer's rows themselves, so no member is read here.
 */
public class MySiteBean implements Serializable {
}
