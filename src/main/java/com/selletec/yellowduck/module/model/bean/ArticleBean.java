package com.selletec.yellowduck.module.model.bean;

/**
 * An article (notice, rules) as HTML text.
 */
public class ArticleBean {
    public String article_content;
}
