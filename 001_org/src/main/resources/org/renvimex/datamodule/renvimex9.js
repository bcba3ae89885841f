// renvimex server-side script library (plain form).
// The designer writes the project globals (__projectID, __tablesNew, __datalogs, __renviMexConfig, ...)
// in front of this text. Tag values are exchanged with the device runtime through two JSON files in
// the public folder: connect() reads tags.json ({"connection:tag": value}), disconnect() writes the
// values set by writeTag to tagWrites.json.
var fs = require('fs');
var path = require('path');

var __cfg = (typeof __renviMexConfig !== 'undefined') ? __renviMexConfig : { pFolder: '.' };
var __tagValues = {};
var __tagWrites = {};
var __logFile = path.join(__cfg.pFolder || '.', 'logger.txt');

function __key(conn, tag) { return conn + ':' + tag; }

function __readJson(file, dflt) {
    try { return JSON.parse(fs.readFileSync(file, 'utf8')); } catch (err) { return dflt; }
}

function init() {
    __tagValues = {};
    __tagWrites = {};
}

function connect() {
    __tagValues = __readJson(path.join(__cfg.pFolder || '.', 'tags.json'), {});
}

function disconnect() {
    if (Object.keys(__tagWrites).length > 0) {
        fs.writeFileSync(path.join(__cfg.pFolder || '.', 'tagWrites.json'), JSON.stringify(__tagWrites));
        __tagWrites = {};
    }
}

function readTag(conn, tag) {
    var v = __tagValues[__key(conn, tag)];
    return (v === undefined) ? null : v;
}

function writeTag(conn, tag, value) {
    __tagValues[__key(conn, tag)] = value;
    __tagWrites[__key(conn, tag)] = value;
}

var myscada = {
    logFile: function (text) {
        fs.appendFileSync(__logFile, new Date().toISOString() + ' ' + text + '\n');
    }
};

var renvimex = {
    now: function () { return Math.floor(Date.now() / 1000); },
    logFile: myscada.logFile,
    logFileClear: function () { fs.writeFileSync(__logFile, ''); },
    getFilePathUserData: function (name) { return path.join(__cfg.pFolder || '.', 'UserData', name); },
    getFilePathUserFiles: function (name) { return path.join(__cfg.pFolder || '.', 'UserFiles', name); },
    getFilePathIncludes: function (name) { return path.join(__cfg.pFolder || '.', 'Includes', name); },
    requireIncludes: function (name) { return require(renvimex.getFilePathIncludes(name)); },
    deleteUserData: function () {
        var dir = path.join(__cfg.pFolder || '.', 'UserData');
        if (fs.existsSync(dir)) {
            fs.readdirSync(dir).forEach(function (f) { fs.unlinkSync(path.join(dir, f)); });
        }
    },
    usedSpaceUserDataFolder: function () {
        var dir = path.join(__cfg.pFolder || '.', 'UserData'), size = 0;
        if (fs.existsSync(dir)) {
            fs.readdirSync(dir).forEach(function (f) { size += fs.statSync(path.join(dir, f)).size; });
        }
        return size;
    },
    // "text" <-> array of character codes; the Siemens form starts with max length and length
    getArrayFromString: function (text) {
        var a = [];
        for (var i = 0; i < text.length; i++) { a.push(text.charCodeAt(i)); }
        return a;
    },
    getStringFromArray: function (values) {
        var s = '';
        for (var i = 0; i < values.length && values[i] !== 0; i++) { s += String.fromCharCode(values[i]); }
        return s;
    },
    getArrayFromStringSiemens: function (text) {
        return [254, text.length].concat(renvimex.getArrayFromString(text));
    },
    getStringFromArraySiemens: function (values) {
        return renvimex.getStringFromArray(values.slice(2, 2 + values[1]));
    },
    writeTags: function (options, callback) {
        (options.tags || []).forEach(function (t) { writeTag(t.connection, t.tag, t.value); });
        if (callback) { callback(null); }
    },
    readTagsSymbolic: function (table, callback) {
        var out = {};
        Object.keys(__tagValues).forEach(function (k) { if (k.indexOf(table + ':') === 0) { out[k.substring(table.length + 1)] = __tagValues[k]; } });
        if (callback) { callback(null, out); }
    },
    insertRowIntoDatalog: function (options, callback) {
        fs.appendFileSync(path.join(__cfg.pFolder || '.', 'datalogRows.json'), JSON.stringify(options) + '\n');
        if (callback) { callback(null, options); }
        return options;
    },
    insertRowIntoDatalogAsync: function (options) { return Promise.resolve(renvimex.insertRowIntoDatalog(options)); },
    loadScriptTable: function (table, callback) {
        var data = __readJson(renvimex.getFilePathUserData(table + '.json'), null);
        if (callback) { callback(data === null ? 'table ' + table + ' not found' : null, data); }
    },
    saveScriptTable: function (table, data, callback) {
        if (typeof data === 'function' || data === undefined) { callback = data; data = global[table]; }
        var dir = path.join(__cfg.pFolder || '.', 'UserData');
        if (!fs.existsSync(dir)) { fs.mkdirSync(dir, { recursive: true }); }
        fs.writeFileSync(path.join(dir, table + '.json'), JSON.stringify(data));
        if (typeof callback === 'function') { callback(null); }
    }
};
