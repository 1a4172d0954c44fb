/*
 * Keeps one process-wide stack of undo records, each a string-keyed map, reached through the
 * instance that getInstance creates on first use. Records are pushed with addUndoList and popped
 * newest-first by undo, which returns null on an empty stack; canUndo reports whether any remain.
 */
package net.valmetro.memorialService.ui.familytree;

import java.util.ArrayList;
import java.util.Map;

//UndoManager 共有用
public class SharedUndoManager {
    private static SharedUndoManager instance;

    ArrayList<Map<String, Object>> undoList = new ArrayList<Map<String, Object>>();
    private SharedUndoManager() {
        undoList = new ArrayList<Map<String, Object>>();
    }

    public synchronized static SharedUndoManager getInstance() {
        if (instance == null) {
            instance = new SharedUndoManager();
        }
        return instance;
    }

    public boolean canUndo(){
        if(undoList.size() == 0){
            return false;
        }else{
            return true;
        }
    }

    public Map<String, Object> undo(){
        if(undoList.size() == 0){
            return null;
        }else{
            Map<String, Object> tempUndoData = undoList.get(undoList.size() - 1);
            undoList.remove(undoList.size() - 1);
            return tempUndoData;
        }
    }

    /**
     * Trims from the front after adding, so at most five records survive: pushing a sixth makes
     * the size 6, and the oldest record at index 0 is dropped.
     */
    public void addUndoList(Map<String, Object> undoData){
        undoList.add(undoData);
        if(undoList.size() >= 6){
            undoList.remove(0);
        }
    }
}
