package pams.function.mdp.adms.service;

import org.springframework.web.multipart.MultipartFile;

import pams.function.mdp.adms.bean.AdPicBean;
import pams.function.mdp.adms.bean.AdPicQueryListRst;
import pams.function.mdp.adms.bean.AdPicQueryRst;

/**
 * Client for banner pictures kept on the MDP server. Each call posts a form request and returns
 * the parsed reply. Failures reach the caller as runtime exceptions, not as error results.
 */
public interface AdPicService {
	
	/**
	 * 查询列表
	 * @param vestInDepId
	 * @return
	 */
	public AdPicQueryListRst queryAdPicList(String vestInDepId); 
	
	/**
	 * 查询详情
	 * @param id
	 * @return
	 */
	public AdPicBean queryAdPicById(String id);

	/**
	 * 新建图片信息
	 * @param file
	 * @param adPicBean
	 * @return
	 */
	public AdPicQueryRst<String> saveAdPic(MultipartFile file, AdPicBean adPicBean);
	
	/**
	 * 修改图片信息
	 * @param file
	 * @param adPicBean
	 * @return
	 */
	public AdPicQueryRst<String> udpateAdPic(MultipartFile file, AdPicBean adPicBean);
	
	/**
	 * 删除图片信息
	 * @param id
	 * @param vestInDepId
	 * @return
	 */
	public AdPicQueryRst<String> deleteAdPic(String id,String vestInDepId);
	
	/**
	 * 更改是否显示
	 * @param id
	 * @param disable
	 * @param vestInDepId
	 * @return
	 */
	public AdPicQueryRst<String> updateDisable(String id,String disable,String vestInDepId);
}
