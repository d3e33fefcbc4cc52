/*
 * Holds one file path record: its id, the path text, a floor number and the id of the building it
 * belongs to. Both constructors only assign fields. The no-argument one fills the ids and the
 * floor with -1 and the path with an empty string, so -1 can mark a record that was never filled.
 */
package com.tordeza.database;

public class FilePath {
    private int _filePathId;
    private String _filePath;
    private int _floorNo;
    private int _buildingId;

    public int get_filePathId() {
        return _filePathId;
    }

    public String get_filePath() {
        return _filePath;
    }

    public int get_floorNo() {
        return _floorNo;
    }

    public int get_buildingId() {
        return _buildingId;
    }

    public void set_filePathId(int _filePathId) {
        this._filePathId = _filePathId;
    }

    public void set_filePath(String _filePath) {
        this._filePath = _filePath;
    }

    public void set_floorNo(int _floorNo) {
        this._floorNo = _floorNo;
    }

    public void set_buildingId(int _buildingId) {
        this._buildingId = _buildingId;
    }

    public FilePath() {
        this._filePathId = -1;
        this._filePath = "";
        this._floorNo = -1;
        this._buildingId = -1;
    }

    public FilePath(int filePathId, String filePath, int floorNo, int buildingId) {
        this._filePathId = filePathId;
        this._filePath = filePath;
        this._floorNo = floorNo;
        this._buildingId = buildingId;
    }
}
