/*
 * Facade that one MainActivity uses to drive a single camera channel: it builds a FunctionClass
 * for the channel ID, forwards Play and STOP to it, and passes decoded frames back to the
 * activity. Each forwarding method logs and swallows any exception.
 */
package com.beldemex;

import com.util.LogUtil;

import kr.co.evnoto.wallpadaddservice.MainActivity;

public class ControlLib {
	FunctionClass m_functionClass = null;
	MainActivity m_mainActivity = null;
	public ControlLib(MainActivity mainAct, int nID){
		try{
			m_mainActivity = mainAct;
			m_functionClass = new FunctionClass(this, nID);
		}catch (RuntimeException err){
			LogUtil.errorLogInfo("", "", err);
		}catch (Exception err) {
			LogUtil.errorLogInfo("", "", err);
		}
	}
	
	/**
	 * strIP must be "host:port". ChangePlay stops any running stream before it connects again.
	 */
	public void Play(String strIP){
		try{
			m_functionClass.ChangePlay(strIP);
		}catch (RuntimeException err){
			LogUtil.errorLogInfo("", "", err);
		}catch (Exception err) {
			LogUtil.errorLogInfo("", "", err);
		}
	
	}
	public void STOP(){
		try{
			m_functionClass.PlayStop();
		}catch (RuntimeException err){
			LogUtil.errorLogInfo("", "", err);
		}catch (Exception err) {
			LogUtil.errorLogInfo("", "", err);
		}
	}
	
	public void DisplayImageCam(byte[] data, int x, int y, int nID){
		try{
			// nID is the channel ID, so the activity can tell which channel a frame came from.
			if(m_mainActivity != null) m_mainActivity.DisplayImageCam(data, x, y, nID);
		}catch (RuntimeException err){
			LogUtil.errorLogInfo("", "", err);
		}catch (Exception err) {
			LogUtil.errorLogInfo("", "", err);
		}
		
	}
	
	public void ConfigRead(String strIP, int nPort){
	}
	
	public void ConfigData(String strData, String[] strChName){
	}
	
	public void SocketError(int nError){
	}
}
