/*
 * Empty class with no fields or methods; holds no data.
 */
package com.elveza.app.bean;

public class CityBean {
}
