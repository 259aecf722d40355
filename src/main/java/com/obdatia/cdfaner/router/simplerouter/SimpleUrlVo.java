/*
 * Parses a link into route segments and picks the target Activity from a route table. The
 * constructor lowercases the link and drops a trailing .html or .php. It then fills three lists in
 * a fixed order, each built from the one before: the source list from the s query parameter and
 * the other query pairs, the destination list from the first route key whose first three segments
 * equal the source's, and the values passed through for the route's extra segments.
 * isMatchCanOpenTheUrl reads the matched key and the flag set by the last step.
 */
package com.obdatia.cdfaner.router.simplerouter;

import android.app.Activity;
import android.text.TextUtils;

import com.pritaren.commonjar.utils.Utils;
import com.obdatia.cdfaner.router.tools.UriUtils;

import java.io.Serializable;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

//拼接desParamsList
/*
1 忽略大小写
2 过滤html和php,伪静态

 */
public class SimpleUrlVo implements Serializable {


    /**
     * Kept exactly as given, before lowercasing or suffix removal.
     */
    private   String originalUrl ;//原始地址
    private   String  newUrl;//去除.html或者.php 转换成小写

    /**
     * Path segments from s, padded to three, followed by the other query parameters as alternating
     * name and value, each percent-decoded.
     */
    private List<String> sourceParamsList;//根据url得到 List 忽略大小写的
    /**
     * Segments of the matched route key; entries from index 3 on name the parameters whose values
     * must be found in the link.
     */
    private List<String> desParamsList;//根据mRouteTable 定制的map找到对应的引索到
    private List<String> transmitParamsList;//透传的参数

    /**
     * Stays false unless obtainTransmitParamsList finds every required value; it is also false
     * when no route matched.
     */
    private  boolean transmitParamsFlag ;//用来标示url是否有效

    private  String desKey;//targeturl，目标url的key
    private   Class<? extends Activity> desActivity;// 要跳转的activity

    /**
     * Keys are "/"-separated patterns compared against the lowercased link, so a key with
     * uppercase letters never matches; each key needs at least three segments.
     */
    private Map<String, Class<? extends Activity>> mRouteTable;//路由表


    public SimpleUrlVo(String urlString, Map<String, Class<? extends Activity>> mRouteTable) {
        this.originalUrl = urlString;
        this.mRouteTable = mRouteTable;
        init(urlString);
    }

    private   void init(String urlString) {


        // Order matters: obtainDesParamsList reads sourceParamsList, and obtainTransmitParamsList
        // reads both lists.
        newUrl=removePostfix(urlString.toLowerCase());

        obtainSourceParamsList();
        obtainDesParamsList();
        obtainTransmitParamsList();
    }



    /**
     * 只验证规则和对规则对url的透传参数打解,不验证key是不是存在
     * @return
     */
    public   boolean isMatchCanOpenTheUrl(){
        // desKey is null when no route matched, and the flag is false unless all required values
        // were found.
        return !TextUtils.isEmpty(desKey)&& transmitParamsFlag;
    }

    public   String getOriginalUrl(){
        return originalUrl;
    }
    public   List<String>  getDesParamsList(){
        return desParamsList;
    }

    public   List<String>  getSourceParamsList(){
        return sourceParamsList;
    }
    public   List<String>  getTransmitParamsList(){
        return transmitParamsList;
    }
    public String getDesKey() {
        return desKey;
    }
    public  Class<? extends Activity>  getDesActivity(){
        return desActivity;
    }
    public void setDesActivity(Class<? extends Activity> activity){
        this.desActivity=activity;
    }


    /**
     * For each route segment after the third, searches the whole source list for an equal entry
     * and takes the entry after it as the value. Example: route "portal/goods/detail/id" with
     * "?s=portal/goods/detail&id=5" gives source [portal, goods, detail, id, 5], values [5], and 1
     * equals 4 minus 3, so the flag is set.
     */
    private      void  obtainTransmitParamsList(){
        if (!Utils.isEmpty(desParamsList)) {
            if (desParamsList.size() <= 3) {
                transmitParamsFlag = true;
                //没有透传参数的，比如首页
            }
            else {
                transmitParamsList = new ArrayList<>();
                //从第4个开始（head(有的scheme后可能有多个/,所以截取第3)+controller+action 看是否有需要透传的参数）
                for (int i = 3; i < desParamsList.size(); i++) {
                    String key = desParamsList.get(i);
                    for (int j = 0; j < sourceParamsList.size(); j++) {
                        if (key.equals(sourceParamsList.get(j))) {
                            // A name that is found but has no following entry, or an empty one,
                            // fails the whole match at once.
                            if (j + 1 > sourceParamsList.size() - 1 || Utils.isEmpty(sourceParamsList.get(j + 1))) {
                                transmitParamsFlag = false;
                                return;
                            } else {
                                transmitParamsList.add(sourceParamsList.get(j + 1));
                                break;
                            }
                        }
                    }
                }
                // A name absent from the source list adds nothing, so a shorter list means a
                // required parameter was not in the link.
                if (transmitParamsList.size() != desParamsList.size() - 3) {//防止 在控制器的地方 有外部链接不是desParamsList里面的
                    transmitParamsFlag = false;
                    return;
                }
                //controller后面的参数是必要的，都已找到
                transmitParamsFlag = true;
            }
        }
    }

    //desParamsList是对所有url的标准
    private   void  obtainSourceParamsList(){

        // A link without one of the three site hosts leaves sourceParamsList null, so no route can
        // match.
        if (!newUrl.contains(war_domain_real)&&!newUrl.contains(war_domain_test)&&!newUrl.contains(war_domain_real1)){
          return;
        }
        HashMap<String, String> Parameters = UriUtils.getCustomParameters(newUrl);
        String S_query = Parameters.get("s");
        S_query = removePathSeparator(S_query);
        if (!TextUtils.isEmpty(S_query)) {
            String[] slist = S_query.split("\\/");
            sourceParamsList = new ArrayList<>(Arrays.asList(slist));//除了s/s=head 还有别的参数
            // A size of 1 falls through both cases and gains two "index" entries, so "s=head"
            // becomes [head, index, index]; a size of 2 gains one.
            switch (sourceParamsList.size()) {//后面用get的时候要有那个controller和action
                //exp当访问 /?s=head 点广告banner
                case 1:
                    sourceParamsList.add("index");
                case 2:
                    sourceParamsList.add("index");
                    break;
            }
///?s=head&conytroller=portal&action=advlist


            for (String key : Parameters.keySet()) {
                // The HashMap's iteration order sets the order of the pairs; the lookup by name in
                // obtainTransmitParamsList does not depend on it.
                if (!key.equals("s")) {//需要保存之前put的值
                    sourceParamsList.add(key);
                    sourceParamsList.add(Parameters.get(key));
                }

            }

            int len=sourceParamsList.size();
            String s,key;

            for(int i=0;i<len;i++){

                s =sourceParamsList.get(i);
                try {
                    // A "%" not followed by two hex digits becomes "%25" first, so URLDecoder,
                    // which rejects a malformed escape, reads it as a literal percent sign:
                    // "50%off" decodes back to "50%off". URLDecoder also turns "+" into a space.
                    key=s.replaceAll("%(?![0-9a-fA-F]{2})", "%25");
                    sourceParamsList.set(i, URLDecoder.decode(key, "utf-8"));

                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }

            }

        }
    }


  private      void  obtainDesParamsList(){
      if (Utils.isEmpty(sourceParamsList) ){
          return;
      }
        // The first key in the table's iteration order whose first three segments equal the
        // source's wins; later keys are not checked.
        for (String des_key: mRouteTable.keySet()) {
            boolean isMatch  =true;
            String[] des_key_list = des_key.split("\\/");
            for (int i =0;i<3;i++) {//规则只匹配前3个
                if (!sourceParamsList.get(i).equals(des_key_list[i])){
                    isMatch=false;
                    break;
                }
            }
            if (isMatch){
                desKey=des_key;
                desParamsList= new ArrayList<>(Arrays.asList(des_key_list));
                desActivity = mRouteTable.get(des_key);
                return;
            }
        }
    }



    /*去掉.html和.php后缀的伪静态页面，兼容需要*/
    private String removePostfix(String url) {
        // Only one suffix is removed, and only at the very end, so a link with a query after
        // ".html" keeps it.
        String uri = url.trim();
        if (uri.endsWith(".html")) {
            uri = uri.substring(0, uri.length() - 5);
        } else if (uri.endsWith(".php")) {
            uri = uri.substring(0, uri.length() - 4);
        }
        return uri;
    }


    /**
     * 去掉url里面head后面的/
     *  portal/index/index/
     *  portal/index/index
     * @param url 原始url
     * @return 去掉/的url
     */

    private String removePathSeparator(String url) {
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        String sourceUrl = url.trim();
        // Removes at most one slash: a leading one if present, otherwise a trailing one.
        if (sourceUrl.startsWith("/")) {
            sourceUrl = sourceUrl.substring(1);
        }
        else if (sourceUrl.endsWith("/")) {
            sourceUrl = sourceUrl.substring(0, sourceUrl.length() - 1);
        }
        return sourceUrl;
    }



    /**
     * Matched as substrings anywhere in the lowercased link.
     */
    private static String war_domain_real = "www.site.example/";
    private static String war_domain_real1 = "mirror.site.example/";
    private static String war_domain_test="test.site.example/";
}
