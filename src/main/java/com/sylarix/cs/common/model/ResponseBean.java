package com.sylarix.cs.common.model;

import java.util.List;

/**
 * One server reply as Gson reads it: {"success":"true"|"false","messages":[..],"data":..}.
 */
public class ResponseBean<T> {
    public String success;
    public List<String> messages;
    public T data;
}
