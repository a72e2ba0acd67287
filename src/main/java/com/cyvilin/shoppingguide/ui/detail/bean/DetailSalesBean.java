package com.cyvilin.shoppingguide.ui.detail.bean;

// Nothing reads it yet.
public class DetailSalesBean {
}
