/*
 * Declares the callbacks a document-information module implements: a document count plus boolean
 * handlers that take a module type and document id, or a background-picture info record.
 */
package renmelio.core.antEx.docBrowse;

import com.tb.conf.api.struct.ant.CAntBgPicInfo;

/**
 * 文档信息模块收到的文档标注回调：页的增删、背景图的增删和当前页的变化。
 */
public interface IDocInfoModuleKit {

    int getDocumentCount();

    boolean TbAntSink_OnAntPageAdd(int nModuleType, int nDocId, int nPageId);

    boolean TbAntSink_OnAntPageDel(int nModuleType, int nDocId, int nPageId);

    /**
     * Unlike the delete handler below, this one also receives a file path.
     */
    boolean TbAntSink_OnAntBgPicAdd(CAntBgPicInfo CAntBgPicInfo, String pszFilePath);

    boolean TbAntSink_OnAntBgPicDel(CAntBgPicInfo CAntBgPicInfo);

    boolean TbAntSink_OnDocInfoChanged_CurPage(int nModuleType, int nDocId, int nCurPageIdOld, int nCurPageIdNew);
}
