package com.elveza.app.utils;

/**
 * The sentence of a culture square entry: when, what was done (operationType) and to what kind of
 * object (modelType, the type codes of likes, collects and comments).
 */
public class SquareMsgUtil {

    public static String getMsg(String time, int operationType, int modelType) {
        String operation;
        switch (operationType) {
            case 2: operation = "评论了"; break;
            case 3: operation = "点赞了"; break;
            case 4: operation = "收藏了"; break;
            default: operation = "发布了"; break;
        }
        return (time == null ? "" : time + " ") + operation + getModel(modelType);
    }

    private static String getModel(int modelType) {
        switch (modelType) {
            case 1: return "圈子动态";
            case 2: return "非遗项目";
            case 3: return "非遗资讯";
            case 4: return "传承人";
            case 5: return "全景展厅";
            case 6: return "艺术交流作品";
            case 7: return "直播预告";
            case 9: return "直播回看";
            case 12: return "作品";
            case 13: return "公益活动";
            case 14: return "群众艺术团";
            case 15: return "活动";
            case 16: return "场地";
            case 17: return "课程";
            case 18: return "老师";
            case 22: return "文化配送";
            case 23: return "展厅";
            case 24: return "场馆";
            default: return "内容";
        }
    }
}
