/*
 * Plain holder for the text, links and image options of one piece of shared content.
 */
package com.lorvirel.eb.dynamicmodules.activity;

public class ShareContent {
     public String title;
     public String content;
     public String jpgUrl;
     public String url;
     public String bigImageUrl;
     public boolean shareImage;
     
     public ShareContent(){
    	 
     }
     
     /**
      * Leaves bigImageUrl null and shareImage false.
      */
     public ShareContent(String title,String content,String jpgUrl,String url){
    	 this.title = title;
    	 this.content = content;
    	 this.jpgUrl = jpgUrl;
    	 this.url = url;
     }
}
