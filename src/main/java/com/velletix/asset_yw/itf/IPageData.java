package com.velletix.asset_yw.itf;

/**
 * 一个javabean需要和分页结合，必需自己定义为IPageData
 */
public interface IPageData {

}
