/*
 * Serializable holder for one VIP benefit: icon URL, name, content and yy2c text.
 */
package com.solrelin.ui.me.userrecharge

import java.io.Serializable

data class VIPPrivilege (

        //图标url
        var icon :String,
        //权益名
        var name :String,
        //内容
        var content :String,
        //忧忧币
        var yy2c :String

        ):Serializable{


}
