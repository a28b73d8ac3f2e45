package pams.function.mdp.accredit.service;

import com.xdja.pams.bims.entity.Person;

import java.util.List;

import pams.function.mdp.accredit.bean.AppUseAreaAccredit;

/**
 * 应用使用区域授权接口
 */
public interface  AccreditService {
    // 获取该部门下的应用
    public String getAppTreeChildJson(String vestInDepId) throws Exception;
    // 获取授权使用区域用户列表
    public List<Person> getUseApp(String appId) throws Exception;
    // 获取临时授权使用区域用户列表
    public List<Person> getUseAppTmp(String appId) throws Exception;
    // 授权使用区域添加
    public String addUseApp(AppUseAreaAccredit appUseAreaAccredit) throws Exception;
    // 根据应用分类文件夹获取应用列表
    public String queryAppList(String type, String rows, String page, String code, String name, String id, String vestInDepId) throws Exception;
    // 获取用户未授予使用区域的权限
    public String getPersonUnEditLimits(String personId) throws Exception;
    // 获取用户使用区域的权限
    public String getPersonLimits(String personId) throws Exception;
}
