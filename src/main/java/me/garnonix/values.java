/*
 * A bean with one getter and one setter per field; the setters store values as given, with no
 * checks. ResetWorld reads getGameWorld from the object that readYaml returns to choose which
 * world to unload and load again.
 */
package me.garnonix;

/**
 * The config that YamlHandler fills from CTFHalloweenConfig.yml, one key a field: the world
 * names, and the spawn, queue and team spawn coordinates.
 */
public class values {
    /**
     * The world ResetWorld reloads by this name.
     */
    private String gameWorld;
    private String spawnWorld;
    /**
     * Every double here is 0.0, and each String null, until its setter runs; a key the file lacks
     * leaves that default in place.
     */
    private double spawnLocX, spawnLocY, spawnLocZ;
    /**
     * Queue spot as three separate coordinates, with no world of its own stored next to them.
     */
    private double queueLocX, queueLocY, queueLocZ;
    /**
     * The red and blue spawns each take three separate coordinates in x, y, z order, like the
     * other spots.
     */
    private double redTeamSpawnX, redTeamSpawnY, redTeamSpawnZ;
    private double blueTeamSpawnX, blueTeamSpawnY, blueTeamSpawnZ;

    public String getGameWorld() { return gameWorld; }
    public void setGameWorld(String gameWorld) { this.gameWorld = gameWorld; }
    public String getSpawnWorld() { return spawnWorld; }
    public void setSpawnWorld(String spawnWorld) { this.spawnWorld = spawnWorld; }
    public double getSpawnLocX() { return spawnLocX; }
    public void setSpawnLocX(double spawnLocX) { this.spawnLocX = spawnLocX; }
    public double getSpawnLocY() { return spawnLocY; }
    public void setSpawnLocY(double spawnLocY) { this.spawnLocY = spawnLocY; }
    public double getSpawnLocZ() { return spawnLocZ; }
    public void setSpawnLocZ(double spawnLocZ) { this.spawnLocZ = spawnLocZ; }
    public double getQueueLocX() { return queueLocX; }
    public void setQueueLocX(double queueLocX) { this.queueLocX = queueLocX; }
    public double getQueueLocY() { return queueLocY; }
    public void setQueueLocY(double queueLocY) { this.queueLocY = queueLocY; }
    public double getQueueLocZ() { return queueLocZ; }
    public void setQueueLocZ(double queueLocZ) { this.queueLocZ = queueLocZ; }
    public double getRedTeamSpawnX() { return redTeamSpawnX; }
    public void setRedTeamSpawnX(double redTeamSpawnX) { this.redTeamSpawnX = redTeamSpawnX; }
    public double getRedTeamSpawnY() { return redTeamSpawnY; }
    public void setRedTeamSpawnY(double redTeamSpawnY) { this.redTeamSpawnY = redTeamSpawnY; }
    public double getRedTeamSpawnZ() { return redTeamSpawnZ; }
    public void setRedTeamSpawnZ(double redTeamSpawnZ) { this.redTeamSpawnZ = redTeamSpawnZ; }
    public double getBlueTeamSpawnX() { return blueTeamSpawnX; }
    public void setBlueTeamSpawnX(double blueTeamSpawnX) { this.blueTeamSpawnX = blueTeamSpawnX; }
    public double getBlueTeamSpawnY() { return blueTeamSpawnY; }
    public void setBlueTeamSpawnY(double blueTeamSpawnY) { this.blueTeamSpawnY = blueTeamSpawnY; }
    public double getBlueTeamSpawnZ() { return blueTeamSpawnZ; }
    public void setBlueTeamSpawnZ(double blueTeamSpawnZ) { this.blueTeamSpawnZ = blueTeamSpawnZ; }
}
