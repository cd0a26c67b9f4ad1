/*
 * Callbacks the editing screen implements, one to enter tool mode and one to close a tool by its
 * index.
 */
package com.caldaria.image.beauty;

/**
 * 工具监听事件类
 * 
 */
public interface ToolListener 
{
	public void closeTool(int tool);
	public void enterToolMode();
}
