package com.sylarix.cs.watch.list.model;

/**
 * @Description: listmodel
 * @类名： WatchListModel listmodel
 */
public class WatchListModel {

}
