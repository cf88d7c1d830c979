/*
 * Describes a task channel for display: a type taken from the AdsBiz constants, a drawable icon
 * and three display strings, all built from fixed values here.
 */
package com.wl.earnmoney.type;

import com.wl.earnmoney.R;
import com.wl.earnmoney.biz.AdsBiz;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class TaskDes implements Serializable {
	/**
	 * Fixed serial version, so the serialized form stays stable as long as the fields are
	 * unchanged.
	 */
	private static final long serialVersionUID = 2898394340441477982L;
	public int type;
	public int iconRes;
	public String name;
	public String des;
	public String money;
	
	public TaskDes(int type,int res,String name,String des,String money){
		this.type = type;
		this.iconRes = res;
		this.name = name;
		this.des = des;
		this.money = money;
	}
	
	public TaskDes(int type){
		this.type = type;
	}
	
	/**
	 * Builds a new list of seven entries on every call, so each caller gets its own copy to
	 * modify; several entries share the same icon.
	 */
	public static List<TaskDes> getTasks(){
		List<TaskDes> tasks = new ArrayList<TaskDes>();
		tasks.add(new TaskDes(AdsBiz.TYPE_WAP,R.drawable.icon_renwu1,"小万推荐赚钱渠道","推荐指数10","56万+"));
		tasks.add(new TaskDes(AdsBiz.TYPE_YINGGAO,R.drawable.icon_renwu2,"小赢推荐赚钱渠道","推荐指数10","89万+"));
		tasks.add(new TaskDes(AdsBiz.TYPE_DIANLE,R.drawable.icon_renwu3,"小乐推荐赚钱渠道","推荐指数9","65万+"));
		tasks.add(new TaskDes(AdsBiz.TYPE_YOUMI,R.drawable.icon_renwu8,"小米推荐赚钱渠道","推荐指数8","64万+"));
		tasks.add(new TaskDes(AdsBiz.TYPE_GUOMENG,R.drawable.icon_renwu8,"小果推荐赚钱渠道","推荐指数8","63万+"));
		tasks.add(new TaskDes(AdsBiz.TYPE_YEGUO,R.drawable.icon_renwu7,"小椰果推荐赚钱渠道","推荐指数9","88万+"));
		tasks.add(new TaskDes(AdsBiz.TYPE_XIAOQI,R.drawable.icon_renwu7,"小七推荐赚钱渠道","推荐指数10","95万+"));
		return tasks;
	}
	
	public static TaskDes getNewTask(){
		return new TaskDes(AdsBiz.TYPE_WAP,R.drawable.icon_renwu1,"推荐渠道","推荐指数10","94万+");
	}
	
	public static TaskDes getNewTaskCenter(){
		// Only the type is set, so iconRes is 0 and name, des and money are null for this entry.
		return new TaskDes(1000);
	}
}
