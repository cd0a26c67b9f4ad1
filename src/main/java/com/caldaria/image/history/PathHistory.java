/*
 * Keeps the editing history as file paths in two lists used as stacks. The last undo entry is the
 * image on screen, and the redo list holds the paths that were stepped back over. recordPath adds
 * a step and empties redo; appendPath adds without touching redo. getInstance returns the one
 * shared instance.
 */
package com.caldaria.image.history;

import com.pj.image.util.Logger;

import java.util.ArrayList;

/**
 * 缓存操作步骤
 * 
 */

public class PathHistory {
	private static PathHistory instance=new PathHistory();
	private ArrayList undoStack;
	private ArrayList redoStack;
	private String currentPath;
	public static PathHistory getInstance()
	{
		return instance;
	}
	public PathHistory()
	{
		undoStack=new ArrayList();
		redoStack=new ArrayList();
		currentPath="";
	}
	public void recordPath(String path)
	{
		currentPath=path;
		// At 20 entries the second one is dropped, keeping the first (the original image), so the
		// list stays at 20.
		if(undoStack.size()>=20)
		{
			undoStack.remove(1);//第一张为原始图片
		}
		this.undoStack.add(path);
		redoStack.clear();
	}
	public void appendPath(String path)
	{
		this.undoStack.add(path);
		this.currentPath=path;
	}
	public boolean canUndo()
	{
		return this.undoStack.size()>=2;
	}
	public boolean canRedo()
	{
		return this.redoStack.size()>=1;
	}
	//撤销，返回前一个路径
	public String undo()
	{
		String path=null;
		int curSize=undoStack.size();
		if(curSize>=2)
		{
			// For example, undo [a,b,c] returns b and leaves undo [a,b] with redo [c].
			path=((String)this.undoStack.get(curSize-2));
			this.redoStack.add((String)this.undoStack.get(curSize-1));
			this.undoStack.remove(curSize-1);
			this.currentPath=path;
			Logger.log("getUndoPath = "+this.undoStack);
			Logger.log("getUndoPath1 = "+this.redoStack);
		}
		return path;
	}
	//重做，返回后一个路径
	public String redo()
	{
		String path=null;
		int curSize=this.redoStack.size();
		if(curSize>=1)
		{
			path=((String)this.redoStack.get(curSize-1));
			this.undoStack.add(path);
			this.redoStack.remove(curSize-1);
			this.currentPath=path;
			Logger.log("getRedoPath = "+this.undoStack);
			Logger.log("getRedoPath1 = "+this.redoStack);
		}
		return path;
	}
	public void clear()
	{
		this.undoStack.clear();
		this.redoStack.clear();
	}
}
