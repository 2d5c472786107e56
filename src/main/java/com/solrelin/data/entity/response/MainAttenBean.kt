/*
 * Pairs an author list and a movies payload, each null when absent.
 */
package com.solrelin.data.entity.response

class MainAttenBean(
    val author_list: AttAuthorListBean?=null,
    val movies:  AttAuthorMBean? =null
)
