/*
 * Holds one bullet emitter's settings and reads and writes them as a plain-text record format.
 * Configuration files are listed in a text index. The load methods queue each file with the asset
 * manager through a shared loader, and the init methods then fetch the parsed arrays into the
 * static map keyed by file name. Each init must run after its matching load, because it iterates
 * the name array that load fills. save and the instance load mirror each other: a bracketed name,
 * "key = value" lines, dash-marked section headers and a "- end -" terminator.
 */
package com.sg.melvovan.gameLogic.game;

import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.utils.GdxRuntimeException;
import com.badlogic.gdx.utils.StreamUtils;
import com.sg.melvovan.core.action.exAction.GShooterAction;
import com.sg.melvovan.core.util.GAssetsManager;
import com.sg.melvovan.core.util.GRes;
import com.sg.melvovan.gameLogic.flyer.base.Shooter;
import com.sg.melvovan.gameLogic.flyer.bullet.BulletEnum;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Writer;
import java.util.HashMap;
import java.util.Vector;

/**
 * 发射器数据
 */
public class GShooterData {
    /**
     * Shared by both user and enemy emitters, so a name present in both lists ends up mapped to
     * whichever init method ran last.
     */
    static HashMap<String , GShooterData[]> shootersMap = new HashMap<String, GShooterData[]>();
    /**
     * Filled by loadUserShooter and read by initUserShooter; it stays null until the load runs, so
     * init before load throws.
     */
    private static String[] userShooter; 
    private static String[] enemyShooter; 
    protected String name;
    protected float x , y;//发射点的位置
    protected int model;//模式
    protected int group;//发射组数
    protected int num; //单组发射数量
    protected float speed,speedDelta;//基本速度，速度增量
    protected float degree,degreeDelta; //基本角度,角度增量,groupDegreeDelta组间角度增量
    protected float groupDegreeDelta;
    protected float waitTime;//单位：秒 组内等待时间
    protected float groupWaitTime;//组间等待时间
    protected float delay;//延时发射
    protected float duration;
    protected BulletEnum bulletType;
    protected float maxSpeed,minSpeed,deltaSpeed; //最大速度、最小速度、速度增量(light)
    protected boolean deltaSpeedChange;//delta是否变化(light ， 随速度变化而变化)
    protected float maxDeltaDegree;//最大偏转角度(lock)   
    protected float burstTime;//爆炸倒计时(trigger)
    protected String shooterPath;//(trigger)
    protected GShooterData[] childShooter; 
    protected boolean canThrough;// (loseControl)

    /**
     * Records read from files come from this constructor, so a record without a deltaSpeedChange
     * line keeps true.
     */
    public GShooterData() {
        deltaSpeedChange = true;
    }

    /**
     * Unlike the no-argument constructor, this leaves deltaSpeedChange false.
     */
    public GShooterData(BulletEnum bulletType) {
        this.bulletType = bulletType;
    }
    
    /**
     * Returns null for a type never stored by an init method.
     */
    public static GShooterData[] getShooters(String type) {
        return shootersMap.get(type);
    }
    
    /** 加载玩家发射器配置列表 */
    public static void loadUserShooter() {
        String path = "user/";
        // The index file's entries are file names relative to the user folder, and each is queued
        // with the same loader that initUserShooter later uses to fetch it.
        GShooterData.userShooter = GData.loadList(GRes.getShootersPath(path +"list.txt"));
        for (String name : GShooterData.userShooter) {
            GAssetsManager.loadGameData(GRes.getShootersPath(path + name), shooterAssetLoad);
        }
    }
    
    /** 初始化玩家拥有的发射器（不同于是否可用） */
    public static void initUserShooter() {
        String path = "user/";
        for (String name : GShooterData.userShooter) {
            // The key drops the last three characters of the file name, so an entry of ten
            // characters is stored under its first seven.
            GShooterData.shootersMap.put(name.substring(0, name.length() - 3), (GShooterData[]) GAssetsManager
                    .getGameData(GRes.getShootersPath(path + name), shooterAssetLoad));
        }
    }
    
    /** 加载敌方发射器配置 */
    public static void loadEnemyShooter() {
        // Enemy files sit directly in the shooters folder, with no "user/" prefix.
        GShooterData.enemyShooter = GData.loadList(GRes.getShootersPath("list.txt"));
        for (String name : GShooterData.enemyShooter) {
            GAssetsManager.loadGameData(GRes.getShootersPath(name), shooterAssetLoad);
        }
    }
    
    /** 初始化敌方发射器 */
    public static void initEnemyShooter() {
        for (String name : GShooterData.enemyShooter) {
            // Same three-character trimming as initUserShooter; a name shorter than three
            // characters throws here.
            GShooterData.shootersMap.put(name.substring(0, name.length() - 3), (GShooterData[]) GAssetsManager
                    .getGameData(GRes.getShootersPath(name), shooterAssetLoad));
        }
    }
    
    /**
     * Adapter that lets the asset manager parse a file through the static load; the asset name
     * argument is not used.
     */
    final static GAssetsManager.GDataAssetLoad shooterAssetLoad = new GAssetsManager.GDataAssetLoad() {
        @Override
        public Object load(String name, FileHandle file) {
            return GShooterData.load(file);
        }
    };
    
    /** 读取发射器配置数据文件 */
    public static GShooterData[] load(FileHandle file) {
        // Parses a whole file: each bracketed line starts one record, and the record's own load
        // consumes lines up to its "- end -" marker before this loop resumes.
        InputStream input = file.read();
        BufferedReader reader = new BufferedReader(new InputStreamReader(input), 512);
        Vector<GShooterData> shooterVec = new Vector<GShooterData>();
        try {
            for (;;) {
                String line = reader.readLine();
                if (line == null) break;
                line = line.trim();
                int index = line.indexOf("=");
                // Lines without "=" that are not bracketed, including blank ones, are skipped; the
                // empty check comes first so charAt(0) never runs on an empty string.
                if (index < 0) {
                    if (!line.equals("") && line.charAt(0) == '[' && line.charAt(line.length() - 1) == ']') {
                        GShooterData shooter = new GShooterData();
                        // For the line "[fan]" the record name becomes "fan".
                        shooter.setName(line.substring(1, line.length() - 1));
                        shooter.load(reader);
                        shooterVec.add(shooter);
                    }
                    continue;
                }
                String propName = line.substring(0, index).trim();
                String value = line.substring(index + 1).trim();
                // Top-level offX and offY values are parsed but not stored; a non-numeric value
                // still throws and fails the whole file.
                if (propName.equals("offX") || propName.equals("offY")) {
                    Float.parseFloat(value);
                }
            }
        } catch (Exception ex) {
            // Any failure, including I/O errors and parse errors from nested records, is rethrown
            // with the file handle in the message, once the file is closed.
            StreamUtils.closeQuietly(reader);
            // The cause may be an I/O error, a bad number, or the name-tagged RuntimeException
            // thrown by a nested record.
            throw new GdxRuntimeException("读取文件错误: " + file, ex);
        }
        // The array order matches the order of bracketed headers in the file, and a file with no
        // headers yields an empty array.
        GShooterData[] shooters = new GShooterData[shooterVec.size()];
        shooterVec.toArray(shooters);
        if (reader != null)
            try {
                // On the success path a failure to close is ignored, so a file that parsed
                // completely is still returned.
                reader.close();
            } catch (IOException e) {
            }
        return shooters;
    }
    
    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
    
    public float getX() {
        return x;
    }

    public void setX(float x) {
        this.x = x;
    }

    public float getY() {
        return y;
    }

    public void setY(float y) {
        this.y = y;
    }

    public void setPosition(float x, float y){
        this.x = x;
        this.y = y;
    }
    
    public BulletEnum getBulletType() {
        return bulletType;
    }

    public void setBulletType(BulletEnum bulletType) {
        this.bulletType = bulletType;
    }

    public int getModel() {
        return model;
    }

    public void setModel(int model) {
        this.model = model;
    }

    public String getShooterPath() {
        return shooterPath;
    }

    public void setShooterPath(String shooterPath) {
        this.shooterPath = shooterPath;
    }

    public GShooterData[] getChildShooter() {
        return childShooter;
    }

    public void setChildShooter(GShooterData[] childShooter) {
        this.childShooter = childShooter;
    }

    public int getGroup() {
        return group;
    }

    public void setGroup(int group) {
        this.group = group;
    }

    public int getNum() {
        return num;
    }

    public void setNum(int num) {
        this.num = num;
    }

    public float getSpeed() {
        return speed;
    }
    
    public float getSpeedDelta(){
        return speedDelta;
    }
    public void setSpeed(float speed) {
        this.speed = speed;
    }
    
    public void setSpeedDelta(float speedDelta){
        this.speedDelta = speedDelta;
    }
    
    public float getMaxSpeed() {
        return maxSpeed;
    }

    public void setMaxSpeed(float maxSpeed) {
        this.maxSpeed = maxSpeed;
    }

    public float getMinSpeed() {
        return minSpeed;
    }

    public void setMinSpeed(float minSpeed) {
        this.minSpeed = minSpeed;
    }

    public float getDeltaSpeed() {
        return deltaSpeed;
    }

    public void setDeltaSpeed(float deltaSpeed) {
        this.deltaSpeed = deltaSpeed;
    }

    public float getDegree() {
        return degree;
    }

    public void setDegree(float degree) {
        this.degree = degree;
    }

    public float getDegreeDelta() {
        return degreeDelta;
    }

    public void setDegreeDelta(float degreeDelta) {
        this.degreeDelta = degreeDelta;
    }

    public float getGroupDegreeDelta() {
        return groupDegreeDelta;
    }

    public void setGroupDegreeDelta(float groupDegreeDelta) {
        this.groupDegreeDelta = groupDegreeDelta;
    }

    public float getMaxDeltaDegree() {
        return maxDeltaDegree;
    }

    public void setMaxDeltaDegree(float maxDeltaDegree) {
        this.maxDeltaDegree = maxDeltaDegree;
    }
    
    public void setDuration(float duration){
        this.duration = duration;
    }
    
    public float getDuration(){
        return duration;
    }
    
    public float getWaitTime() {
        return waitTime;
    }

    public void setWaitTime(float wait) {
        this.waitTime = wait;
    }

    public float getGroupWaitTime() {
        return groupWaitTime;
    }

    public void setGroupWaitTime(float groupWaitTime) {
        this.groupWaitTime = groupWaitTime;
    }

    public float getDelay() {
        return delay;
    }

    public void setDelay(float delay) {
        this.delay = delay;
    }

    /**
     * Same effect as setCanThrough; both write the one canThrough field.
     */
    public void setCanThroguh(boolean canThrough) {
        this.canThrough = canThrough;
    }

    /**
     * Identical to isCanThrough.
     */
    public boolean canThrough() {
        return this.canThrough;
    }
    
    public boolean isCanThrough() {
        return canThrough;
    }
    
    public void setCanThrough(boolean canThrough) {
        this.canThrough = canThrough;
    }
    
    public float getBurstTime() {
        return burstTime;
    }

    public void setBurstTime(float burstTime) {
        this.burstTime = burstTime;
    }
    
    public boolean isDeltaSpeedChange() {
        return deltaSpeedChange;
    }

    public void setDeltaSpeedChange(boolean deltaSpeedChange) {
        this.deltaSpeedChange = deltaSpeedChange;
    }

    /**将发射器数据转换成动作*/
    public GShooterAction getAction(Shooter shooter){
          // Only the grouping, timing, per-shot delta and delay fields are handed over; speed,
          // degree, position and the bullet-specific extras are not passed here.
          return GShooterAction.groupShoot(shooter, group, groupWaitTime, groupDegreeDelta, num, waitTime, degreeDelta, speedDelta, delay);
    }
    
    public void setBullet(BulletEnum bulletType){
        this.bulletType = bulletType;
    }
    
    /**
     * Writes one record in the form the instance load reads back. The dash-line section headers
     * are skipped by that parser, and "- end -" stops it. bulletType must be non-null, since its
     * sub type is written unconditionally.
     */
    public void save(Writer output) throws IOException {
        output.write("[" + getName() + "]\n");
        output.write("- bullet -\n");
        write(output, "bulletType", bulletType.getSubType());
        write(output, "model", model);
        output.write("- base -\n");
        write(output, "offX", getX());
        write(output, "offY", getY());
        write(output, "group", group);
        write(output, "num", num);
        write(output, "speed", speed);
        write(output, "speedDelta", speedDelta);
        write(output, "degree", degree);
        write(output, "degreeDelta", degreeDelta);
        write(output, "groupDegreeDelta", groupDegreeDelta);
        write(output, "waitTime", waitTime);
        write(output, "groupWaitTime", groupWaitTime);
        write(output, "delay", delay);
        write(output, "duration", duration);
        // Common bullets get no extra section; for the other types the sub type selects which
        // type-specific fields follow.
        if(bulletType != BulletEnum.common){
            output.write("- extra -\n");
            switch (bulletType.getSubType()) {
            case 1:
                write(output, "maxDeltaDegree", maxDeltaDegree);
                break;
            case 2:
                write(output, "minSpeed", minSpeed);
                write(output, "maxSpeed", maxSpeed);
                write(output, "deltaSpeed", deltaSpeed);
                write(output, "deltaSpeedChange", deltaSpeedChange);
                break;
            case 3:
                write(output, "burstTime", burstTime);
                // A null path is written as the text "null", which load turns back into null.
                write(output, "shooterPath", shooterPath);
                break;
            case 4:
                write(output, "canThrough", canThrough);
                break;
            }
        }
        output.write("- end -\n");
    }
    
    private void write(Writer writer, String prop, int value) throws IOException{
        // Produces lines such as "group = 3"; the spaces around "=" are trimmed away on reading.
        writer.write(prop + " = " + value + "\n");
    }
    
    private void write(Writer writer, String prop, float value) throws IOException{
        // Floats use Java's default text form, so a speed of 2 is written as "2.0", which
        // Float.parseFloat reads back exactly.
        writer.write(prop + " = " + value + "\n");
    }
    
    private void write(Writer writer, String prop, boolean value) throws IOException{
        writer.write(prop + " = " + value + "\n");
    }
    
    private void write(Writer writer, String prop, String value) throws IOException{
        writer.write(prop + " = " + value + "\n");
    }
    
    /**
     * Reads "key = value" lines into this record until "- end -" or the end of the stream. Unknown
     * keys are ignored, and a key given twice keeps its last value.
     */
    public void load(BufferedReader reader) throws IOException {
        try {
            for (;;) {
                String line = reader.readLine();
                if (line == null) 
                    break;
                line = line.trim();
                if (line.equals("")) 
                    continue;
                // Checked before the generic dash test, which would otherwise skip the terminator
                // as a section header and let this record swallow the next one.
                if (line.equals("- end -")) 
                    break;
                if (line.charAt(0) == '-') 
                    continue;
                int index = line.indexOf("=");
                // A non-empty line with no "=" and no leading dash gives index -1, and substring
                // then throws, which the catch below reports with the record name.
                String propName = line.substring(0, index).trim();
                String value = line.substring(index+1).trim();
                
                if(propName.equals("bulletType")){
                    // The number is used as an ordinal into BulletEnum.values(), so an
                    // out-of-range value throws ArrayIndexOutOfBoundsException.
                    bulletType = BulletEnum.values()[Integer.parseInt(value)];
                    continue;
                }
                
                if(propName.equals("model")){
                    model = Integer.parseInt(value);
                    continue;
                }
                
                if(propName.equals("offX")){
                    setX(Float.parseFloat(value));
                    continue;
                }
                
                if(propName.equals("offY")){
                    setY(Float.parseFloat(value));
                    continue;
                }
                
                if(propName.equals("group")){
                    group = Integer.parseInt(value);
                    continue;
                }
                
                if(propName.equals("num")){
                    num = Integer.parseInt(value);
                    continue;
                }
                
                if(propName.equals("speed")){
                    speed = Float.parseFloat(value);
                    continue;
                }
                
                if(propName.equals("speedDelta")){
                    speedDelta = Float.parseFloat(value);
                    continue;
                }
                
                if(propName.equals("degree")){
                    degree = Float.parseFloat(value);
                    continue;
                }
                
                if(propName.equals("degreeDelta")){
                    degreeDelta = Float.parseFloat(value);
                    continue;
                }
                
                if(propName.equals("groupDegreeDelta")){
                    groupDegreeDelta = Float.parseFloat(value);
                    continue;
                }
                
                if(propName.equals("waitTime")){
                    waitTime = Float.parseFloat(value);
                    continue;
                }
                
                if(propName.equals("groupWaitTime")){
                    groupWaitTime = Float.parseFloat(value);
                    continue;
                }
                
                if(propName.equals("delay")){
                    delay = Float.parseFloat(value);
                    continue;
                }
                
                if(propName.equals("duration")){
                    duration = Float.parseFloat(value);
                    continue;
                }
                if(propName.equals("maxDeltaDegree")){
                    maxDeltaDegree = Float.parseFloat(value);
                    continue;
                }
                if(propName.equals("minSpeed")){
                    minSpeed = Float.parseFloat(value);
                    continue;
                }
                if(propName.equals("maxSpeed")){
                    maxSpeed = Float.parseFloat(value);
                    continue;
                }
                if(propName.equals("deltaSpeed")){
                    deltaSpeed = Float.parseFloat(value);
                    continue;
                }
                if(propName.equals("deltaSpeedChange")){
                    // Boolean.parseBoolean yields true only for "true" in any letter case; any
                    // other text becomes false.
                    deltaSpeedChange = Boolean.parseBoolean(value);
                    continue;
                }
                if(propName.equals("burstTime")){
                    burstTime = Float.parseFloat(value);
                    continue;
                }
                if(propName.equals("canThrough")){
                    canThrough = Boolean.parseBoolean(value);
                    continue;
                }
                if(propName.equals("shooterPath")){
                    // Undoes save's handling of a null path, which writes the literal text "null".
                    if(value.equals("null")){
                        value = null;
                    }
                    shooterPath = value;
                    continue;
                }
            }
        } catch (RuntimeException ex) {
            // Unnamed records rethrow unchanged; named ones wrap the error so the message
            // identifies which record failed.
            if (getName() == null) throw ex;
            throw new RuntimeException("Error parsing data: " + getName(), ex);
        }
    }
    
    /**
     * Reads one "label: value" line and returns the trimmed text after the first colon. With no
     * colon, indexOf gives -1, so the whole trimmed line is returned.
     */
    static String readString (BufferedReader reader, String name) throws IOException {
        String line = reader.readLine();
        // Reaching the end of the stream is an error naming the expected value, rather than a null
        // result.
        if (line == null) throw new IOException("Missing value: " + name);
        return line.substring (line.indexOf (":") + 1).trim();
    }
}
